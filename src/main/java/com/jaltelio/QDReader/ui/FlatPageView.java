package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Page view that shows the current page without any turn animation.
 */
public final class FlatPageView extends BasePageView {
	public FlatPageView(Context context) {
		super(context);
	}

	float downX = 0.1f;
	float downY = 0.1f;
	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(0xffaaaaaa);

		drawCurrentPage(canvas, currentBitmap);
	}

	/**
	 * Draw the current page
	 * 
	 * @param canvas
	 *            Current canvas
	 * @param current
	 *            Bitmap of current page
	 */
	private void drawCurrentPage(Canvas canvas, Bitmap current) {

		canvas.save();
		if (current != null && !current.isRecycled()) {
			canvas.drawBitmap(current, 0, 0, null);

		}
		canvas.restore();
	}

	@Override
	public final void stopAnimation() {
		// do nothing
	}

	@Override
	public final void setTouchPoint(float x, float y) {
		this.downX=x;
		this.downY = y;
	}

	@Override
	public final boolean isInFirstHalf() {
		return downX < (pageWidth / 3);
	}

	@Override
	public final boolean handleTouchEvent(MotionEvent event) {
		if (ignoreEvent) {
			ignoreEvent = false;
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			postInvalidate();
		}
		return false;
	}

	@Override
	public final boolean isAnimating() {
		return false;
	}

	@Override
	public final void turnToNext() {
		postInvalidate();
	}

	@Override
	public final void turnToPrevious() {
		postInvalidate();
	}

	@Override
	public final void resetTouch() {
	}

	@Override
	public final int getScrollDirection(float cx, float cy){
		 if (downX - cx > 20) {
	            return 1;
	        } else if (cx - downX > 20) {
	            return 2;
	        } else {
	            return 0;
	        }
	}
}
