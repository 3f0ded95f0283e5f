/*
 * Shows pages with no turn animation: onDraw fills a gray background and draws the second bitmap
 * if one is set, else the first. Touch handling only records the x position of ACTION_DOWN, and
 * checkDirection compares a later x with it using a 20-pixel threshold. Flip calls just request a
 * redraw of whatever bitmaps are set.
 */
package com.jaltelio.QDReader.ui.pageturn;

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

		// The second bitmap takes priority when present.
		drawCurrentPage(canvas, mSecondBitmap != null ? mSecondBitmap : mFirstBitmap);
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
		// A null or recycled bitmap is skipped, which leaves only the gray background.
		if (current != null && !current.isRecycled()) {
			canvas.drawBitmap(current, 0, 0, null);

		}
		canvas.restore();
	}

	@Override
	public final void abortAnimation() {
		// do nothing
	}

	@Override
	public final void setDragStart(float x, float y) {
		this.downX=x;
		this.downY = y;
	}

	@Override
	public final boolean isInUpperHalf() {
		// Tests the horizontal position, not the vertical one: with mWidth 900 a touch is counted
		// when downX is below 300.
		return downX < (mWidth / 3);
	}

	@Override
	public final boolean onTouchPage(MotionEvent event) {
		// A pending ignore flag swallows one event and clears itself.
		if (mIgnoreTouch) {
			mIgnoreTouch = false;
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
	public final void flipNext() {
		postInvalidate();
	}

	@Override
	public final void flipPrev() {
		postInvalidate();
	}

	@Override
	public final void resetDrag() {
	}

	@Override
	public final int checkDirection(float cx, float cy){
		 // Returns 1 for a move more than 20 px left of the down point and 2 for more than 20 px
		 // right, e.g. downX 300 and cx 250 give 1.
		 if (downX - cx > 20) {
	            return 1;
	        } else if (cx - downX > 20) {
	            return 2;
	        } else {
	            return 0;
	        }
	}
}
