/*
 * Stand-in for the part of the open-source android-wheel widget (not served by Maven Central)
 * that the reader's timer dialog uses: the numbers 0..max, each formatted with a pattern.
 */
package com.jaltelio.QDReader.wheelview;

public final class NumericWheelAdapter implements WheelAdapter {
	private final int max;
	private final String format;

	public NumericWheelAdapter(int max) {
		this(max, null);
	}

	public NumericWheelAdapter(int max, String format) {
		this.max = max;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		return max + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index > max) {
			return null;
		}
		return format != null ? String.format(format, index) : Integer.toString(index);
	}
}
