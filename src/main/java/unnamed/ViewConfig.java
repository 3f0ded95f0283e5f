/*
 * Mutable holder of integer settings plus a title string, reached only through its accessors.
 */
package unnamed;

public final class ViewConfig {
	private int duration;
	/**
	 * count defaults to -1 and scale to 1, while alpha, the coordinates and offset start at 0.
	 */
	private int count = -1;
	private String title = null;
	private int startX = 0;
	private int startY = 0;
	private int endX = 0;
	private int endY = 0;
	private int offset = 0;
	private int alpha, scale = 1;

	public final void setDuration(int paramInt) {
		this.duration = paramInt;
	}

	public final int getStartX() {
		return this.startX;
	}

	public final void setStartX(int paramInt) {
		this.startX = paramInt;
	}

	public final int getStartY() {
		return this.startY;
	}

	public final void setStartY(int paramInt) {
		this.startY = paramInt;
	}

	public final int getEndX() {
		return this.endX;
	}

	public final void setEndX(int paramInt) {
		this.endX = paramInt;
	}

	public final int getEndY() {
		return this.endY;
	}

	public final void setEndY(int paramInt) {
		this.endY = paramInt;
	}

	public final int getOffset() {
		return this.offset;
	}

	/**
	 * Despite its name, this stores into offset, which getOffset returns.
	 */
	public final void setAlpha(int paramInt) {
		this.offset = paramInt;
	}

	public final int getAlphaValue() {
		return this.alpha;
	}

	/**
	 * This int overload stores into alpha, which getAlphaValue returns.
	 */
	public final void setTitle(int paramInt) {
		this.alpha = paramInt;
	}

	/**
	 * Returns the string set by setTitle(String), not an alpha value.
	 */
	public final String getAlpha() {
		return this.title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getScale() {
		return this.scale;
	}

	public final void setScale(int scale) {
		this.scale = scale;
	}
}
