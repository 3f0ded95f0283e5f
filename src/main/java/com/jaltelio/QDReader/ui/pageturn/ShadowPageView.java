/*
 * Paints a page being uncovered by a horizontal edge. The first bitmap fills the view, the second
 * covers only the rows above the position set by setShadowPos, and a gradient shadow is drawn just
 * below that edge. Touch, direction and flip overrides do nothing, and it reports itself as always
 * animating.
 */
package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

public final class ShadowPageView extends BasePageView {

	/**
	 * The shadow fades from half-opaque dark gray at the top to fully transparent.
	 */
	int[] mShadowColors = {0x80111111, 0x00111111};
	GradientDrawable mShadowDrawable = null;
	private float mShadowPos;
	
	public ShadowPageView(Context context) {
		super(context);
		
		mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
				mShadowColors);
		mShadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
				
		if (mFirstBitmap != null && !mFirstBitmap.isRecycled())
			canvas.drawBitmap(mFirstBitmap, 0, 0, null);
		
		// For example, a position of 300 shows the second page over the top 300 rows, with the
		// first page below.
		canvas.clipRect(0, 0, mWidth, mShadowPos);
		
		if (mSecondBitmap != null && !mSecondBitmap.isRecycled())
			canvas.drawBitmap(mSecondBitmap, 0, 0, null);
		
		canvas.restore();
		
		canvas.save();
		// Drawn after restore, so the 20 px shadow falls outside the clip, below the edge.
		mShadowDrawable.setBounds(0, (int)mShadowPos, mWidth, (int)mShadowPos + 20);
		mShadowDrawable.draw(canvas);
		canvas.restore();
	}
	
	@Override
	public void abortAnimation() {
	}
	
	@Override
	public void setDragStart(float x, float y) {
		
	}
	
	@Override
	public boolean isInUpperHalf() {
		return false;
	}
	
	@Override
	public boolean onTouchPage(MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean isAnimating() {
		return true;
	}
	
	@Override
	public void flipNext() {
		
	}
	
	@Override
	public void flipPrev() {
		
	}
	
	public void setShadowPos(float pos) {
		mShadowPos = pos;
	}
	
	public float getShadowPos() {
		return mShadowPos;
	}
	
	@Override
	public void resetDrag() {
		
	}

	@Override
	public int checkDirection(float startx, float starty) {
		return 0;
	}
}
