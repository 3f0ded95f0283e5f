/*
 * Turns pages by sliding bitmaps vertically. downY is where a drag began and currentY is where the
 * finger or Scroller is now, and each draw derives both pages' offsets from their difference. The
 * gesture callbacks (onDown, onScroll, onFling, onSingleTapUp) move currentY while dragging. On
 * release, animateTurn or startAutoScroll starts the Scroller, and computeScroll copies its
 * position into currentY each frame. The reverse flag picks whether a turn ends a page above or
 * below downY, and the draw code clears animating once the moving page reaches its end.
 */
package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.GestureDetectorCompat;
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

	/**
	 * These copies are taken after super(context) returns; setSize keeps the page size current
	 * afterwards, while the detector and duration keep their first values.
	 */
	int pageWidth = mWidth;
	int pageHeight = mHeight;
	GestureDetectorCompat gestureDetector = mGestureHelper;
	VelocityTracker velocityTracker;
	boolean dragging, tapped, flipping, reverse, touchHandled, flingHandled;
	int animationDuration = mAnimDuration;

	@Override
	public final void setSize(int w, int h) {
		super.setSize(w, h);
		pageWidth = w;
		pageHeight = h;
	}

	Scroller scroller = new Scroller(getContext());

	int[] shadowColors = { Color.DKGRAY, Color.TRANSPARENT };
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
		// mbY is the negative drag distance, e.g. downY 800 and currentY 300 give -500, so the
		// next page is drawn shifted up by 500 px; at -pageHeight it has fully left and the
		// animation is marked done.
		if (currentY < downY || (!isInUpperHalf() && currentY == downY)) {
			mbY = this.currentY - downY;
			if ((int) mbY <= 0 - pageHeight) {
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
				// When the current page is the one moving, the next page stays in place and only
				// its rows from the drag offset downward are drawn.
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

		// The shadow is a 21 px strip under the moving page's bottom edge and is drawn only while
		// dragging or animating.
		if ((currentY < downY || (!isInUpperHalf() && currentY == downY))
				&& (animating || dragging)) {
			shadow.setBounds(0, (int) mbY + pageHeight - 1, pageWidth,
					(int) mbY + pageHeight + 20);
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
			// With downY 200, currentY 700 and pageHeight 1000, mbY is -500, so the current page
			// hangs 500 px above its place; at 0 it is fully in place and the animation ends.
			mbY = this.currentY - downY - pageHeight;
			if ((int) mbY >= 0) {
				animating = false;
			}
		}
		canvas.save();
		if (current != null && !current.isRecycled()) {
			Paint paint = new Paint();
			paint.setDither(true);
			if (currentY < downY || (!isInUpperHalf() && currentY == downY)) {
				// While the next page moves up, only the bottom strip of the current page, downY -
				// currentY tall, is drawn at its own position.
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
				&& (animating || dragging)) {
			shadow.setBounds(0, (int) mbY + pageHeight - 1, pageWidth,
					(int) mbY + pageHeight + 20);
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
		return downY < (pageHeight / 2);
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		// computeScrollOffset returns false once the scroll is done, which stops the redraw loop.
		if (scroller.computeScrollOffset()) {
			currentY = scroller.getCurrY();
			postInvalidate();
		}
	}

	@Override
	public final boolean onTouchPage(MotionEvent me) {
		// The detector runs first so that onFling and onSingleTapUp can set flipping or tapped for
		// this same ACTION_UP before the checks below.
		this.gestureDetector.onTouchEvent(me);
		if (mIgnoreTouch) {
			mIgnoreTouch = false;
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(me);

		if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			
			// Fallback fling check: it needs more than 50 px of vertical travel, and velocity is
			// computed in px per second capped at 50, so any magnitude above 10 counts.
			if (!tapped && !flipping && !mLongPressed && Math.abs(me.getY() - this.downY) > 50f) {
				velocityTracker.computeCurrentVelocity(1000, 50);
				float velocityY = velocityTracker.getYVelocity();
				float velocityX=velocityTracker.getXVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				if(Math.abs(velocityY)>10f || Math.abs(velocityX)>10f){
					flipping = false;
				 if (velocityY < -10f) {
					flipping = true;
					if (!reverse) {
						animateTurn(true);
					} else {
						animateTurn(false);
					}
				} else if (velocityY > 10f) {
					if (reverse) {
						flipping = true;
						animateTurn(true);
					} else {
						flipping = true;
						animateTurn(false);
					}
				}
				}
			}

			// A release with no tap or fling calls animateTurn(true), which scrolls currentY back
			// to downY.
			if (!tapped && !flipping)
				animateTurn(true);
			tapped = false;
			flipping = false;
			mLongPressed = false;
		}

		// Holds the last isUp given to animateTurn, and false after onDown if none was given.
		return touchHandled;
	}

	/**
	 * Scroll the page to the end of the turn.
	 * 
	 * @param duration
	 *            time of animation
	 */
	private void startAutoScroll(int duration) {
		// An upper-half start scrolls currentY to pageHeight; otherwise it scrolls to downY -
		// pageHeight.
		if (isInUpperHalf()) {
			scroller.startScroll(0, (int) currentY, 0, pageHeight
					- (int) currentY, duration);
		} else {
			scroller.startScroll(0, (int) currentY, 0, 0 - (int) currentY
					+ (int) downY - pageHeight, duration);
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
		// Starting in the lower half at pageHeight makes startAutoScroll run currentY down to 0,
		// sliding the next page up and out.
		downY = pageHeight;
		currentY = pageHeight;
		startAutoScroll(animationDuration);
	}

	@Override
	public final void flipPrev() {
		animating = true;
		// Starting at 0 (upper half) scrolls currentY up to pageHeight, bringing the current page
		// down from above.
		downY = 0;
		currentY = 0;
		startAutoScroll(animationDuration);
	}

	@Override
	public final void resetDrag() {
		downY = 0;
		currentY = 0;
	}

	/**
	 * isUp true returns currentY to downY; otherwise it ends one page away, e.g. not reverse,
	 * downY 400, currentY 600, pageHeight 1000 scrolls by 800 to 1400, while reverse ends at downY
	 * - pageHeight.
	 */
	private void animateTurn(boolean isUp) {
		touchHandled = isUp;
		if (reverse) {
			if (!isUp) {
				scroller.startScroll(0, (int) currentY, 0, (int) downY
						- (int) currentY - pageHeight, animationDuration);
			} else {
				scroller.startScroll(0, (int) currentY, 0, (int) downY
						- (int) currentY, animationDuration);
			}
		} else {
			if (!isUp) {
				scroller.startScroll(0, (int) currentY, 0, pageHeight
						- ((int) currentY - (int) downY), animationDuration);
			} else {
				scroller.startScroll(0, (int) currentY, 0, (int) downY
						- (int) currentY, animationDuration);
			}
		}
		postInvalidate();
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flipping=false;
		// The detector can pass a null first event, and then no turn is started.
		if (e1 == null || e2 == null) {
			return false;
		}

		// Needs more than 50 px of vertical travel and more than 50 px/s; setting flipping makes
		// onTouchPage skip its own velocity check.
		if (Math.abs(e1.getY() - e2.getY()) > 50f) {
			if(velocityY<-50){
				flipping=true;
				
					if (!reverse) {
						animateTurn(true);
					} else {
						animateTurn(false);
					}
			}else if(velocityY>50){
				flipping=true;
				
					if (reverse) {
						animateTurn(true);
					} else {
						animateTurn(false);
				}
			}
		}
		flingHandled = false;
		return true;
	}


	@Override
	public final boolean onDown(MotionEvent e) { // touch event begins
		// The turn direction first follows the half where the drag began, and onScroll may change
		// it later.
		animating = true;
		if (isInUpperHalf()) {
			reverse = false;
		} else {
			reverse = true;
		}
		dragging = true;
		currentY = e.getY();
		touchHandled = false;
		postInvalidate();
		return touchHandled;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) { // tap without scroll or fling
		if (mIgnoreTouch)
			return false;
		tapped = true;
		animateTurn(false);
		return touchHandled;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		currentY = e2.getY();
		// A finger below downY means not reverse, and at or above it means reverse.
		if (currentY > downY) {
			reverse = false;
		} else {
			reverse = true;
		}
		postInvalidate();
		return false;
	}

	@Override
	public final int checkDirection(float cx, float cy) {
		// Returns 1 for more than 20 px upward from downY and 2 for more than 20 px downward.
		if (downY - cy > 20) {
			return 1;
		} else if (cy - downY > 20) {
			return 2;
		} else {
			return 0;
		}
	}

}
