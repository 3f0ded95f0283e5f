package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

public final class PageTurnView extends BasePageView {
	
	float startX = 0f;
	float currentX = 0f;
	boolean scrolling = false;
	Scroller scroller = null;
	
	/**
	 * Constructor
	 * @param context
	 */
	public PageTurnView(Context context) {
		super(context);
		scroller = new Scroller(getContext());
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		
		Bitmap drawBitmap = null;
		float translate = 0.0f;
		
		// current Bitmap
		drawBitmap = mFirstBitmap;
		if(currentX < startX || (!isInUpperHalf() && currentX == startX)) {
			translate = -startX + currentX + mWidth ;
			if(translate >= 0) {
				scrolling = false;
			}
		} else {
			translate = currentX - startX - mWidth;
			if(translate <= 1.0f) {
				scrolling = false;
			}
		}
		
		canvas.save();

		if(drawBitmap != null && !drawBitmap.isRecycled()) {
			Paint bitmapPaint = new Paint();
			bitmapPaint.setDither(true);
			if(translate < 0) {
				canvas.drawBitmap(drawBitmap, new Rect((int)-translate, 0, drawBitmap.getWidth(), drawBitmap.getHeight()), 
						new Rect(0, 0, (int) (mWidth+translate), drawBitmap.getHeight()), bitmapPaint);
			} else {
				canvas.drawBitmap(drawBitmap, new Rect(0, 0, (int) (mWidth - translate), drawBitmap.getHeight()), 
						new Rect((int)(translate), 0, drawBitmap.getWidth(), drawBitmap.getHeight()), bitmapPaint);
			}
			canvas.drawBitmap(drawBitmap, translate, 0, null);
		}


		canvas.restore();
		
		// draw next page
		drawBitmap = mSecondBitmap;
		if(currentX < startX || (!isInUpperHalf() && currentX == startX)) {
			translate = -startX + currentX;
			if(translate >= mWidth-1) {
				scrolling = false;
			}
		} else {
			translate = currentX - startX;
			if(translate <= 1-mWidth) {
				scrolling = false;
			}
		}
		canvas.save();


		if(drawBitmap != null && !drawBitmap.isRecycled()) {
			Paint bitmapPaint = new Paint();
			bitmapPaint.setDither(true);
			if(translate < 0) {
				canvas.drawBitmap(drawBitmap, new Rect((int)-translate, 0, drawBitmap.getWidth(), drawBitmap.getHeight()), 
						new Rect(0, 0, (int) (mWidth+translate), drawBitmap.getHeight()), bitmapPaint);
			} else {
				canvas.drawBitmap(drawBitmap, new Rect(0, 0, (int) (mWidth - translate), drawBitmap.getHeight()), 
						new Rect((int)(translate), 0, drawBitmap.getWidth(), drawBitmap.getHeight()), bitmapPaint);
			}
		}
		
		canvas.restore();
	}

	@Override
	public final boolean isInUpperHalf() {
		if(startX < mWidth/3)
			return true;
		else
			return false;
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		if(scroller.computeScrollOffset()) {
			currentX = scroller.getCurrX();
			postInvalidate();
		}
	}

	@Override
	public final boolean onTouchPage(MotionEvent event) {
		boolean result = true;
		mGestureHelper.onTouchEvent(event);
		if(mIgnoreTouch){
			mIgnoreTouch = false; // reset
			return true;
		}
		
		// On fling
		if(mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain(); // creation for velocity input
		}
		mVelocityTracker.addMovement(event); // need this
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (mTapped || mFlinging || mLongPressed) {
			} else if (Math.abs(event.getX() - startX) <= 50) {
			} else {
				mVelocityTracker.computeCurrentVelocity( 1000, 50);
				float vy = mVelocityTracker.getYVelocity();
				float vx = mVelocityTracker.getXVelocity();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				if(Math.abs(vy) <= 10 && Math.abs(vx) <= 10) {
				} else {
					mFlinging = false;
					if(vx < -10) {
						mFlinging = true;
						if(!mReverse)
							turnPage(true);
						else
							turnPage(false);
					} else if(vx > 10) {
						if(mReverse) {
							mFlinging = true;
							turnPage(true);
						} else {
							mFlinging = true;
							turnPage(false);
						}
					}
				}

			}
			if(!mTapped && !mFlinging){
				turnPage(true);
				invalidate(); // force redraw
			}
			mTapped = false;
			mFlinging = false;
			mLongPressed = false;
		}
		
		return mConsumeTouch;
	}
	
	private void startAutoScroll(int duration) {
		if(isInUpperHalf()) {
			int increment = mWidth - (int)currentX + (int)startX;
			scroller.startScroll((int)currentX, 0, increment, 0, duration);
		} else {
			int increment = 0 - (int)currentX + (int)startX - mWidth + 1;
			scroller.startScroll((int)currentX, 0, increment, 0, duration);
		}
		postInvalidate();
	}
	
	@Override
	public final boolean isAnimating() {
		return scrolling;
	}

	@Override
	public final void flipNext() {
		startX = mWidth;
		currentX = mWidth;
		startAutoScroll(mAnimDuration);
	}
	
	@Override
	public final void flipPrev() {
		startX = 0;
		currentX = 0;
		startAutoScroll(mAnimDuration);
	}

	@Override
	public final void abortAnimation() {
		if(!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scrolling = false;
	}

	@Override
	public final void resetDrag() {
		this.startX = 0;
		this.currentX = 0;
	}

	@Override
	public final void setDragStart(float x, float y) {
		this.startX = x;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		scrolling = true;
		
		if(isInUpperHalf()) {
			mReverse = false;
		} else {
			mReverse = true;
		}
		currentX = e.getX();
		mConsumeTouch = false;
		return false;
	}
	
	private void turnPage(boolean flip) {
		mConsumeTouch = flip;
		if(mReverse) {
			if(!flip) {
				scroller.startScroll((int)currentX, 0, (int)startX - (int)currentX- mWidth, 0, mAnimDuration);
			} else {
				scroller.startScroll((int)currentX, 0, -(int)currentX + (int)startX, 0, mAnimDuration);
			}
			
		} else {
			if(!flip) {
				scroller.startScroll((int)currentX, 0, mWidth - ((int)currentX-(int)startX), 0, mAnimDuration);
			} else {
				scroller.startScroll((int)currentX, 0, ((int)startX-(int)currentX), 0, mAnimDuration);
			}
		}
		postInvalidate();
	}

	/**
	 * call turnPage when it's a confirmed tap
	 */
	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		if(!mIgnoreTouch) {
			mTapped = true;
			turnPage(false);
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		currentX = e2.getX();
		if(currentX > startX ) {
			mReverse = false;
		} else {
			mReverse = true;
		}
			
		postInvalidate();
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		mFlinging = false;
		if(e1 == null || e2 == null) {
			return false;
		}
		
		if(Math.abs(e1.getX()-e2.getX()) > 1.0f*50) {
			if(velocityX < -50) {
				mFlinging = true;
				if(!mReverse)
					turnPage(true);
				else
					turnPage(false);
			} else if(velocityX > 50) {
				if(mReverse) {
					mFlinging = true;
					turnPage(true);
				} else {
					mFlinging = true;
					turnPage(false);
				}
			}
		}
		mFlingHandled = false;
		invalidate();
		return true;
	}

	/**
	 * Get scroll direction
	 * @param lastTouchX
	 * @param lastTouchY
	 * @return 1 if scroll left, 2 if scroll right, no scroll 0
	 */
	@Override
	public final int checkDirection(float lastTouchX, float lastTouchY) {
		int scrollDirection = 0;
		if(startX - lastTouchX > 20)
			scrollDirection = 1;
		else if(lastTouchX - startX > 20)
			scrollDirection = 2;
		else
			scrollDirection = 0;
		return scrollDirection;
	}
	
}
