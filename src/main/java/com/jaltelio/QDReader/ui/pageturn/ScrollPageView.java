/*
 * Renders a vertical scrolling page turn, in which two page bitmaps are stacked and shifted by the
 * distance from the drag start to the current Y. Gesture callbacks move mCurY while the finger
 * drags and set the tap, fling and direction flags. On release, startFlip makes a Scroller animate
 * mCurY either back to the start or a full page height on. computeScroll copies each scroller
 * position into mCurY and redraws. flipNext and flipPrev run the same animation without touch.
 */
package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

public final class ScrollPageView extends BasePageView {
	/**
	 * Drives every animated flip, and computeScroll reads its current Y back into mCurY.
	 */
	Scroller mScroller;
	/**
	 * The difference mCurY - mStartY is the offset by which both bitmaps are shifted.
	 */
	float mCurY = 0;
	float mStartY = 0;
	/**
	 * Set on touch down; cleared by abortAnimation, or in onDraw once a page reaches its resting
	 * offset.
	 */
	boolean mAnimating = false;
	
	public ScrollPageView(Context context) {
		super(context);
		
		mScroller = new Scroller(getContext());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap first;
		float y = 0;
		
		first = mSecondBitmap;
		
		// Moving up puts the second page below the first. For example, with height 800, start 600
		// and current 400, the offset is -200, so the second page is drawn from y 600 and the
		// first is cropped by 200 rows at the top.
		if (mCurY < mStartY || (!isInUpperHalf() && mCurY == mStartY) ) {
			y = mCurY - mStartY + mHeight;
			if (y >= 0) 
				mAnimating = false;
		} else {
			y = mCurY - mStartY- mHeight;
			if (y <= 1) 
				mAnimating = false;
		}
		
		canvas.save();
		
		if (first != null && !first.isRecycled()) {
			Paint paint = new Paint();
			paint.setDither(true);
			
			// A negative offset crops that many rows from the top of the bitmap; a positive one
			// draws it shifted down by that amount.
			if (y < 0) {
				canvas.drawBitmap(first, 
						new Rect(0, (int)-y, first.getWidth(), first.getHeight()),
						new Rect(0, 0, first.getWidth(), (int)(y + mHeight)),
						paint);
			} else {
				canvas.drawBitmap(first, 
						new Rect(0, 0, first.getWidth(), (int)(mHeight - y)),
						new Rect(0, (int)y, first.getWidth(), first.getHeight()),
						paint);
			}
			
		}
			
		canvas.restore();
		


		canvas.save();
		
		first = mFirstBitmap;
		if (mCurY < mStartY || (!isInUpperHalf() && mCurY == mStartY)) {
			// The first page uses the raw offset, so it sits a full page height away from the
			// second.
			y = mCurY - mStartY;
			if (y >= mHeight - 1) 
				mAnimating = false;
		} else {
			y = mCurY - mStartY;
			if (y <= 1 - mHeight) 
				mAnimating = false;
		}
		
		if (first != null && !first.isRecycled()) {
			Paint paint = new Paint();
			paint.setDither(true);
			
			if (y < 0) {
				canvas.drawBitmap(first, 
						new Rect(0, (int)-y, first.getWidth(), first.getHeight()),
						new Rect(0, 0, first.getWidth(), (int)(y + mHeight)),
						paint);
			} else {
				canvas.drawBitmap(first, 
						new Rect(0, 0, first.getWidth(), (int)(mHeight - y)),
						new Rect(0, (int)y, first.getWidth(), first.getHeight()),
						paint);
			}
			
		}
			
		canvas.restore();
	}
	
	// 1: moved up from the drag start, 2: moved down, 0: neither
	@Override
	public int checkDirection(float startx, float starty) {
		// Movement of 20 px or less either way counts as no direction.
		if (mStartY - starty > 20) {
			return 1;
		} else if (starty - mStartY > 20) {
			return 2;
		}
		
		return 0;
	}
	
	@Override
	public void abortAnimation() {
		if (!mScroller.isFinished())
			mScroller.abortAnimation();
		mAnimating = false;
	}
	
	@Override
	public void setDragStart(float x, float y) {
		mStartY = y;
	}
	
	@Override
	public boolean isInUpperHalf() {
		// Decided from the drag start, not the current Y, using integer half height.
		return mStartY < (mHeight / 2);
	}
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		
		// Once the scroller is done, mCurY keeps its last animated value.
		if (!mScroller.computeScrollOffset()) return;
		
		mCurY = mScroller.getCurrY();

		postInvalidate();
	}
	
	@Override
	public boolean onTouchPage(MotionEvent event) {
		// Runs first, so onFling or onSingleTapUp fire for this same UP event and set their flags
		// before the check below.
		mGestureHelper.onTouchEvent(event);
		
		if (mIgnoreTouch) {
			mIgnoreTouch = false;
			return true;
		}
		
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();
			// Runs for every event; only the obtain call is guarded by the null check.
			mVelocityTracker.addMovement(event);
			
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (!mTapped 
					&& !mFlinging 
					&& !mLongPressed
					&& Math.abs(event.getY() - mStartY) > 50){
				
				VelocityTracker vt = mVelocityTracker;
				// Velocity is in px per second and capped at 50, so any release faster than 10
				// px/s flips.
				vt.computeCurrentVelocity(1000, 50);
				float vy = vt.getYVelocity();
				float vx = vt.getXVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
	
				if (Math.abs(vy) > 10 || Math.abs(vx) > 10) {
					mFlinging = false;
					if (vy < -10) {
						mFlinging = true;
						if (!mReverse)
							startFlip(true);
						else
							startFlip(false);
					} else if (vy > 10) {
						if (mReverse) {
							mFlinging = true;
							startFlip(true);
						} else {
							mFlinging = true;
							startFlip(false);
						}
					}
				}
			}
			
			// Short drags and slow releases fall through to here and snap back to the start.
			if (!mTapped && !mFlinging)
				startFlip(true);
			
			// Per-gesture flags are reset so the next gesture starts clean.
			mTapped = false;
			mFlinging = false;
			mLongPressed = false;
		}
		
		return mConsumeTouch;
	}

	private void startAutoScroll(int duration) {
		if (isInUpperHalf()) {
			// Ends at mStartY + mHeight, with the first page slid fully down; the other branch
			// ends one pixel short of a full page upward.
			int dy = mHeight - (int)mCurY + (int)mStartY;
			mScroller.startScroll(0, (int)mCurY, 0, dy, duration);
		} else {
			int dy = 0 - (int)mCurY + (int)mStartY - mHeight + 1;
			mScroller.startScroll(0, (int)mCurY, 0, dy, duration);
		}
		postInvalidate();
	}
	
	@Override
	public boolean isAnimating() {
		return mAnimating;
	}
	
	@Override
	public void flipNext() {
		// Start height is not in the upper half. For example, with height 800 it scrolls from 800
		// to 1, sliding the next page up from below.
		mStartY = mHeight;
		mCurY = mHeight;
		
		startAutoScroll(mAnimDuration);
		postInvalidate();
	}
	
	@Override
	public void flipPrev() {
		mStartY = 0;
		mCurY = 0;
		
		startAutoScroll(mAnimDuration);
		postInvalidate();
	}
	
	@Override
	public void resetDrag() {
		mStartY = 0;
		mCurY = 0;
	}
	
	/**
	 * true animates mCurY back to mStartY, so the page returns and the touch is consumed. false
	 * carries it a full page height, upward when mReverse is set and downward otherwise.
	 */
	private void startFlip(boolean accepted) {
		mConsumeTouch = accepted;
		
		if (mReverse) {	
			
			if (!accepted) {
				mScroller.startScroll(0, (int)mCurY, 0, (int)mStartY - (int)mCurY - mHeight, mAnimDuration);
			} else {
				mScroller.startScroll(0, (int)mCurY, 0, (int)mStartY - (int)mCurY, mAnimDuration);
			}
			
		} else {
			
			if (!accepted) {
				mScroller.startScroll(0, (int)mCurY, 0, mHeight - ((int)mCurY - (int)mStartY), mAnimDuration);
			} else {
				mScroller.startScroll(0, (int)mCurY, 0, (int)mStartY - (int)mCurY, mAnimDuration);
			}
		} 
		
		postInvalidate();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		mFlinging = false;
		if (e1 == null || e2 == null)
			return false;
		
		// A fling needs over 50 px of travel and over 50 px/s; anything less leaves mFlinging
		// false.
		if (Math.abs(e1.getY() - e2.getY()) > 50) {
			if (velocityY < -50) {
				mFlinging = true;
				if (!mReverse)
					startFlip(true);
				else
					startFlip(false);
			} else if (velocityY > 50) {
				if (mReverse) {
					mFlinging = true;
					startFlip(true);
				} else {
					mFlinging = true;
					startFlip(false);
				}
			}
		}
		
		mFlingHandled = false;
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		mAnimating = true;
		
		// The start half gives the default direction for a tap.
		if (isInUpperHalf()) {
			mReverse = false;
		} else
			mReverse = true;

		mCurY = e.getY();
		mConsumeTouch = false;

		postInvalidate();
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!mIgnoreTouch) {
			mTapped = true;
			// mTapped keeps the UP handler from starting a second flip.
			startFlip(false);
		}
		
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		mCurY = e2.getY();
		// The direction follows the finger relative to the start, so dragging back past the start
		// reverses the turn.
		if (mCurY > mStartY)
			mReverse = false;
		else
			mReverse = true;

		postInvalidate();
		return false;
	}
}
