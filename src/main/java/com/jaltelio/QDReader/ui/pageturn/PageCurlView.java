package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

/**
 * Page view that turns pages by sliding them vertically, with a shadow along
 * the moving edge.
 */
public final class PageCurlView extends BasePageView {

	public PageCurlView(Context context) {
		super(context);
		shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	float downY = 0.1f;
	float currentY = 0.1f;

	boolean animating = false;

	Scroller scroller = new Scroller(getContext());

	int[] shadowColors = {};
	GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			shadowColors);

	@Override
	protected final void onDraw(Canvas canvas) {
		/*
		 * The page that moves is drawn last so that it lies on top of the
		 * other one.
		 */
		if (currentY == 0.0f && downY == 0.0f) {
			drawCurrentPage(canvas, mFirstBitmap);
			drawNextPage(canvas, mSecondBitmap);
		} else if (currentY < downY || (!isInUpperHalf() && currentY == downY)) {
			drawCurrentPage(canvas, mFirstBitmap);
			drawNextPage(canvas, mSecondBitmap);
		} else {
			drawNextPage(canvas, mSecondBitmap);
			drawCurrentPage(canvas, mFirstBitmap);
		}
	}

	/**
	 * Draw the next page
	 * 
	 * @param canvas
	 *            Current canvas
	 * @param next
	 *            Bitmap of next page
	 */
	private void drawNextPage(Canvas canvas, Bitmap next) {
		float mbY = 0.1f;
		if (currentY < downY || (!isInUpperHalf() && currentY == downY)) {
			mbY = this.currentY - downY;
			if ((int) mbY <= 0 - mHeight) {
				animating = false;
			}
		}

		canvas.save();
		if (next != null && !next.isRecycled()) {
			Paint paint = new Paint();
			paint.setDither(true);
			if (currentY < downY || (!isInUpperHalf() && currentY == downY)) {
				canvas.drawBitmap(next, new Rect(0, (int) (-mbY),
						next.getWidth(), next.getHeight()), new Rect(0, 0,
						next.getWidth(), (int) (next.getHeight() + mbY)), paint);
			} else {
				mbY = this.currentY - downY;
				if (mbY < 0) {
					mbY = 0;
				}
				canvas.drawBitmap(next,
						new Rect(0, (int) (mbY), next.getWidth(), next
								.getHeight()), new Rect(0, (int) (mbY), next
								.getWidth(), next.getHeight()), paint);
			}
		}

		if ((currentY < downY || (!isInUpperHalf() && currentY == downY))
				&& (animating || mDragging)) {
			shadow.setBounds(0, (int) mbY + mHeight - 1, mWidth,
					(int) mbY + mHeight + 20);
			shadow.draw(canvas);
		}

		canvas.restore();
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
		float mbY = 0.1f;
		if (currentY > downY || (isInUpperHalf() && currentY == downY)) {
			mbY = this.currentY - downY - mHeight;
			if ((int) mbY >= 0) {
				animating = false;
			}
		}
		canvas.save();
		if (current != null && !current.isRecycled()) {
			Paint paint = new Paint();
			paint.setDither(true);
			if (currentY < downY || (!isInUpperHalf() && currentY == downY)) {
				mbY = this.downY - currentY;
				if (mbY < 0) {
					mbY = 0;
				}
				canvas.drawBitmap(current, new Rect(0,
						(int) (current.getHeight() - mbY), current.getWidth(),
						current.getHeight()), new Rect(0, (int) (current
						.getHeight() - mbY), current.getWidth(), current
						.getHeight()), paint);
			} else {
				canvas.drawBitmap(current,
						new Rect(0, (int) (-mbY), current.getWidth(), current
								.getHeight()), new Rect(0, 0,
								current.getWidth(), (int) (current.getHeight() + mbY)), paint);
			}
		}

		if ((currentY > downY || (isInUpperHalf() && currentY == downY))
				&& (animating || mDragging)) {
			shadow.setBounds(0, (int) mbY + mHeight - 1, mWidth,
					(int) mbY + mHeight + 20);
			shadow.draw(canvas);
		}

		canvas.restore();
	}

	@Override
	public final void abortAnimation() {
		if (!scroller.isFinished())
			scroller.abortAnimation();
		animating = false;
	}

	@Override
	public final void setDragStart(float x, float y) {
		downY = y;
	}

	@Override
	public final boolean isInUpperHalf() {
		return downY < (mHeight / 2);
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			currentY = scroller.getCurrY();
			postInvalidate();
		}
	}

	@Override
	public final boolean onTouchPage(MotionEvent me) {
		this.mGestureHelper.onTouchEvent(me);
		if (mIgnoreTouch) {
			mIgnoreTouch = false;
			return true;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(me);

		if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() == MotionEvent.ACTION_CANCEL) {
			mDragging = false;
			
			if (!mTapped && !mFlinging && !mLongPressed && Math.abs(me.getY() - this.downY) > 50f) {
				mVelocityTracker.computeCurrentVelocity(1000, 50);
				float velocityY = mVelocityTracker.getYVelocity();
				float velocityX=mVelocityTracker.getXVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				if(Math.abs(velocityY)>10f || Math.abs(velocityX)>10f){
					mFlinging = false;
				 if (velocityY < -10f) {
					mFlinging = true;
					if (!mReverse) {
						animateTurn(true);
					} else {
						animateTurn(false);
					}
				} else if (velocityY > 10f) {
					if (mReverse) {
						mFlinging = true;
						animateTurn(true);
					} else {
						mFlinging = true;
						animateTurn(false);
					}
				}
				}
			}

			if (!mTapped && !mFlinging)
				animateTurn(true);
			mTapped = false;
			mFlinging = false;
			mLongPressed = false;
		}

		return mConsumeTouch;
	}

	/**
	 * Scroll the page to the end of the turn.
	 * 
	 * @param duration
	 *            time of animation
	 */
	private void startAutoScroll(int duration) {
		if (isInUpperHalf()) {
			scroller.startScroll(0, (int) currentY, 0, mHeight
					- (int) currentY, duration);
		} else {
			scroller.startScroll(0, (int) currentY, 0, 0 - (int) currentY
					+ (int) downY - mHeight, duration);
		}

		postInvalidate();
	}

	@Override
	public final boolean isAnimating() {
		return animating;
	}

	@Override
	public final void flipNext() {
		animating = true;
		downY = mHeight;
		currentY = mHeight;
		startAutoScroll(mAnimDuration);
	}

	@Override
	public final void flipPrev() {
		animating = true;
		downY = 0;
		currentY = 0;
		startAutoScroll(mAnimDuration);
	}

	@Override
	public final void resetDrag() {
		downY = 0;
		currentY = 0;
	}

	private void animateTurn(boolean isUp) {
		mConsumeTouch = isUp;
		if (mReverse) {
			if (!isUp) {
				scroller.startScroll(0, (int) currentY, 0, (int) downY
						- (int) currentY - mHeight, mAnimDuration);
			} else {
				scroller.startScroll(0, (int) currentY, 0, (int) downY
						- (int) currentY, mAnimDuration);
			}
		} else {
			if (!isUp) {
				scroller.startScroll(0, (int) currentY, 0, mHeight
						- ((int) currentY - (int) downY), mAnimDuration);
			} else {
				scroller.startScroll(0, (int) currentY, 0, (int) downY
						- (int) currentY, mAnimDuration);
			}
		}
		postInvalidate();
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		mFlinging=false;
		if (e1 == null || e2 == null) {
			return false;
		}

		if (Math.abs(e1.getY() - e2.getY()) > 50f) {
			if(velocityY<-50){
				mFlinging=true;
				
					if (!mReverse) {
						animateTurn(true);
					} else {
						animateTurn(false);
					}
			}else if(velocityY>50){
				mFlinging=true;
				
					if (mReverse) {
						animateTurn(true);
					} else {
						animateTurn(false);
				}
			}
		}
		mFlingHandled = false;
		return true;
	}


	@Override
	public final boolean onDown(MotionEvent e) { // touch event begins
		animating = true;
		if (isInUpperHalf()) {
			mReverse = false;
		} else {
			mReverse = true;
		}
		mDragging = true;
		currentY = e.getY();
		mConsumeTouch = false;
		postInvalidate();
		return mConsumeTouch;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) { // tap without scroll or fling
		if (mIgnoreTouch)
			return false;
		mTapped = true;
		animateTurn(false);
		return mConsumeTouch;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		currentY = e2.getY();
		if (currentY > downY) {
			mReverse = false;
		} else {
			mReverse = true;
		}
		postInvalidate();
		return false;
	}

	@Override
	public final int checkDirection(float cx, float cy) {
		if (downY - cy > 20) {
			return 1;
		} else if (cy - downY > 20) {
			return 2;
		} else {
			return 0;
		}
	}

}
