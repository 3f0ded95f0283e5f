package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Page view that turns pages by fading the new page in over the old one.
 */
public final class FadePageView extends BasePageView {

	private final Scroller scroller;
	private final Paint paint = new Paint();
	private boolean animating = false;
	private float downX = 0.1f;
	/** Opacity of the new page, 0..255 */
	private int fade = 255;

	public FadePageView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(mBackColor);
		Bitmap first = mFirstBitmap;
		Bitmap second = mSecondBitmap;
		if (first != null && !first.isRecycled() && (fade < 255 || second == null)) {
			canvas.drawBitmap(first, 0, 0, null);
		}
		if (second != null && !second.isRecycled()) {
			paint.setAlpha(fade);
			canvas.drawBitmap(second, 0, 0, paint);
		}
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			fade = scroller.getCurrX();
			postInvalidate();
		} else if (animating) {
			animating = false;
			fade = 255;
			postInvalidate();
		}
	}

	private void startFade() {
		animating = true;
		fade = 0;
		scroller.startScroll(0, 0, 255, 0, mAnimDuration);
		postInvalidate();
	}

	@Override
	public final int checkDirection(float x, float y) {
		if (downX - x > 20) {
			return 1;
		} else if (x - downX > 20) {
			return 2;
		}
		return 0;
	}

	@Override
	public final void flipNext() {
		startFade();
	}

	@Override
	public final void flipPrev() {
		startFade();
	}

	@Override
	public final boolean isAnimating() {
		return animating;
	}

	@Override
	public final boolean isInUpperHalf() {
		return downX < (mWidth / 3);
	}

	@Override
	public final void resetDrag() {
	}

	@Override
	public final void abortAnimation() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		animating = false;
		fade = 255;
	}

	@Override
	public final void setDragStart(float x, float y) {
		downX = x;
	}

	@Override
	public final boolean onTouchPage(MotionEvent event) {
		if (mIgnoreTouch) {
			mIgnoreTouch = false;
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			fade = 0;
			postInvalidate();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			startFade();
		}
		return false;
	}
}
