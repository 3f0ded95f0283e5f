/*
 * Slides two page bitmaps horizontally so a page turn follows the finger, then finishes the turn
 * with a Scroller animation. Gesture callbacks (onDown, onScroll, onFling, onSingleTapUp) and
 * onTouchPage update the shared drag state startX, currentX and reverseDirection, and set the
 * tapped, swiped and handled flags. turnPage and startAutoScroll start the Scroller, and
 * computeScroll feeds each frame's position back into currentX. onDraw turns the offset between
 * currentX and startX into where each bitmap is drawn, and clears scrolling once a page reaches
 * its end.
 */
package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

public final class PageTurnView extends BasePageView {
	
	float startX = 0f;
	float currentX = 0f;
	boolean scrolling = false;
	Scroller scroller = null;

	/**
	 * Field initializers run after the base constructor, so these take the base values at that
	 * moment; setSize keeps pageWidth current afterwards.
	 */
	int pageWidth = mWidth;
	GestureDetectorCompat smsConfirmListener = mGestureHelper;
	VelocityTracker velocityTracker;
	boolean tapped, swiped, reverseDirection, handled, pendingScroll;
	int animDuration = mAnimDuration;

	@Override
	public final void setSize(int w, int h) {
		super.setSize(w, h);
		// onDraw, isInUpperHalf and the scroll distances all depend on pageWidth.
		pageWidth = w;
	}
	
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
		// Decides whether the current page leaves to the left. Example: pageWidth 1080, startX
		// 900, currentX 600 gives translate -900+600+1080 = 780.
		if(currentX < startX || (!isInUpperHalf() && currentX == startX)) {
			translate = -startX + currentX + pageWidth ;
			if(translate >= 0) {
				scrolling = false;
			}
		} else {
			translate = currentX - startX - pageWidth;
			// Once the offset reaches its end, scrolling is cleared, so isAnimating returns false.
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
						new Rect(0, 0, (int) (pageWidth+translate), drawBitmap.getHeight()), bitmapPaint);
			} else {
				canvas.drawBitmap(drawBitmap, new Rect(0, 0, (int) (pageWidth - translate), drawBitmap.getHeight()), 
						new Rect((int)(translate), 0, drawBitmap.getWidth(), drawBitmap.getHeight()), bitmapPaint);
			}
			canvas.drawBitmap(drawBitmap, translate, 0, null);
		}


		canvas.restore();
		
		// draw next page
		drawBitmap = mSecondBitmap;
		// Same branch choice as the current page, but without the pageWidth shift. With the
		// numbers above, translate is -300, so the next page fills the left 780 pixels.
		if(currentX < startX || (!isInUpperHalf() && currentX == startX)) {
			translate = -startX + currentX;
			if(translate >= pageWidth-1) {
				scrolling = false;
			}
		} else {
			translate = currentX - startX;
			if(translate <= 1-pageWidth) {
				scrolling = false;
			}
		}
		canvas.save();


		if(drawBitmap != null && !drawBitmap.isRecycled()) {
			Paint bitmapPaint = new Paint();
			bitmapPaint.setDither(true);
			if(translate < 0) {
				canvas.drawBitmap(drawBitmap, new Rect((int)-translate, 0, drawBitmap.getWidth(), drawBitmap.getHeight()), 
						new Rect(0, 0, (int) (pageWidth+translate), drawBitmap.getHeight()), bitmapPaint);
			} else {
				canvas.drawBitmap(drawBitmap, new Rect(0, 0, (int) (pageWidth - translate), drawBitmap.getHeight()), 
						new Rect((int)(translate), 0, drawBitmap.getWidth(), drawBitmap.getHeight()), bitmapPaint);
			}
		}
		
		canvas.restore();
	}

	@Override
	public final boolean isInUpperHalf() {
		// Integer division: with a pageWidth of 1080, any drag starting left of x=360 counts.
		if(startX < pageWidth/3)
			return true;
		else
			return false;
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		// computeScrollOffset is true while the animation runs, and each postInvalidate leads to
		// another computeScroll on the next draw, so frames keep coming until it ends.
		if(scroller.computeScrollOffset()) {
			currentX = scroller.getCurrX();
			postInvalidate();
		}
	}

	@Override
	public final boolean onTouchPage(MotionEvent event) {
		boolean result = true;
		// Feeding the detector first lets its callbacks set tapped, swiped and handled before the
		// up event is handled below.
		smsConfirmListener.onTouchEvent(event);
		if(mIgnoreTouch){
			// Skips a single touch event, then clears the flag.
			mIgnoreTouch = false; // reset
			return false;
		}
		
		// On fling
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain(); // creation for velocity input
		}
		velocityTracker.addMovement(event); // need this
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Gestures already handled, or moves of 50 px or less, start no fling turn here.
			if (tapped || swiped || mLongPressed) {
			} else if (Math.abs(event.getX() - startX) <= 50) {
			} else {
				// Velocity is in pixels per second, capped at 50, so only the ±10 thresholds below
				// matter.
				velocityTracker.computeCurrentVelocity( 1000, 50);
				float vy = velocityTracker.getYVelocity();
				float vx = velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				if(Math.abs(vy) <= 10 && Math.abs(vx) <= 10) {
				} else {
					swiped = false;
					if(vx < -10) {
						swiped = true;
						if(!reverseDirection)
							turnPage(true);
						else
							turnPage(false);
					} else if(vx > 10) {
						if(reverseDirection) {
							swiped = true;
							turnPage(true);
						} else {
							swiped = true;
							turnPage(false);
						}
					}
				}

			}
			// A release that neither tapped nor swiped scrolls the page back to its start offset.
			if(!tapped && !swiped){
				turnPage(true);
				invalidate(); // force redraw
			}
			tapped = false;
			swiped = false;
			mLongPressed = false;
		}
		
		// handled holds the last flip argument given to turnPage; onDown sets it to false.
		return handled;
	}
	
	private void startAutoScroll(int duration) {
		if(isInUpperHalf()) {
			// Scrolls to startX + pageWidth. flipPrev starts at 0, so it scrolls from 0 to
			// pageWidth.
			int increment = pageWidth - (int)currentX + (int)startX;
			scroller.startScroll((int)currentX, 0, increment, 0, duration);
		} else {
			// Scrolls to startX - pageWidth + 1. flipNext starts at pageWidth, so it ends at x=1.
			int increment = 0 - (int)currentX + (int)startX - pageWidth + 1;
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
		startX = pageWidth;
		currentX = pageWidth;
		startAutoScroll(animDuration);
	}
	
	@Override
	public final void flipPrev() {
		startX = 0;
		currentX = 0;
		startAutoScroll(animDuration);
	}

	@Override
	public final void abortAnimation() {
		// Stops where it is without jumping to the end, so currentX keeps its last frame value.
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
		// Counts as animating for the whole drag, until onDraw finds an end offset.
		scrolling = true;
		
		if(isInUpperHalf()) {
			reverseDirection = false;
		} else {
			reverseDirection = true;
		}
		currentX = e.getX();
		handled = false;
		return false;
	}
	
	private void turnPage(boolean flip) {
		handled = flip;
		if(reverseDirection) {
			if(!flip) {
				// Moves to startX - pageWidth. Example: startX 900, currentX 600, pageWidth 1080
				// gives dx -780, ending at -180.
				scroller.startScroll((int)currentX, 0, (int)startX - (int)currentX- pageWidth, 0, animDuration);
			} else {
				// flip=true moves back to startX, zero offset, in both directions.
				scroller.startScroll((int)currentX, 0, -(int)currentX + (int)startX, 0, animDuration);
			}
			
		} else {
			if(!flip) {
				// Moves to startX + pageWidth, pushing the page off to the right.
				scroller.startScroll((int)currentX, 0, pageWidth - ((int)currentX-(int)startX), 0, animDuration);
			} else {
				scroller.startScroll((int)currentX, 0, ((int)startX-(int)currentX), 0, animDuration);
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
			// tapped stops onTouchPage's release fallback from starting a second scroll.
			tapped = true;
			turnPage(false);
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		currentX = e2.getX();
		// The direction follows the finger's side of startX, which overrides the choice made in
		// onDown.
		if(currentX > startX ) {
			reverseDirection = false;
		} else {
			reverseDirection = true;
		}
			
		postInvalidate();
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		swiped = false;
		if(e1 == null || e2 == null) {
			return false;
		}
		
		// Needs a move of more than 50 px and a speed above 50 px/s; otherwise only swiped is
		// cleared.
		if(Math.abs(e1.getX()-e2.getX()) > 1.0f*50) {
			if(velocityX < -50) {
				swiped = true;
				if(!reverseDirection)
					turnPage(true);
				else
					turnPage(false);
			} else if(velocityX > 50) {
				if(reverseDirection) {
					swiped = true;
					turnPage(true);
				} else {
					swiped = true;
					turnPage(false);
				}
			}
		}
		pendingScroll = false;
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
		// The 20 px dead zone means startX 500 with lastTouchX 470 returns 1, and with 490 returns
		// 0.
		if(startX - lastTouchX > 20)
			scrollDirection = 1;
		else if(lastTouchX - startX > 20)
			scrollDirection = 2;
		else
			scrollDirection = 0;
		return scrollDirection;
	}
	
}
