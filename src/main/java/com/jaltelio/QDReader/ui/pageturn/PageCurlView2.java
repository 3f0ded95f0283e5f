/*
 * Renders a horizontal slide page turn between two bitmaps. The page follows the finger during a
 * drag, and a Scroller animation finishes the turn. Drawing depends on mStartX (where the drag
 * began), mCurrentX (the finger or scroller x) and whether mStartX lies in the left third of the
 * page. Gesture callbacks update these values, and mFromLeft records the drag direction. turnPage,
 * flipPrev and flipNext start the Scroller, and computeScroll copies its position into mCurrentX
 * until drawing sees the page edge pass a full width and clears mAnimating.
 */
package com.jaltelio.QDReader.ui.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

public final class PageCurlView2 extends BasePageView
{

	float mStartX;
	float mCurrentX;
	boolean mAnimating;
	Scroller mScroller;
	public Rect mDstRect;
	public Rect mSrcRect;
	int mShadowColors[] =
	{
	1118481, -2146365167
	};
	GradientDrawable mShadowDrawable;
	/**
	 * Copied from the base class fields when the object is built; setSize keeps both current
	 * afterwards.
	 */
	int mPageWidth = mWidth;
	int mPageHeight = mHeight;
	/**
	 * The base class's mGestureHelper, captured at construction; onTouchPage feeds it every event.
	 */
	GestureDetectorCompat mGestureDetector = mGestureHelper;
	boolean mShowShadow, mFlipRequested, mFromLeft, mConsumed;

	@Override
	public final void setSize(int w, int h)
	{
		super.setSize(w, h);
		mPageWidth = w;
		mPageHeight = h;
	}

	public PageCurlView2(Context context)
	{
		super(context);
		mStartX = 0.1F;
		mCurrentX = 0.1F;
		mAnimating = false;
		mScroller = new Scroller(getContext());
		mShadowDrawable = new GradientDrawable(android.graphics.drawable.GradientDrawable.Orientation.RIGHT_LEFT, mShadowColors);
		mShadowDrawable.setGradientType(0);
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		// Both zero is the state left by resetDrag: the first bitmap is drawn, then the second
		// over it.
		if (mCurrentX == 0.0F && mStartX == 0.0F)
		{
			drawRightPage(canvas, mFirstBitmap);
			drawLeftPage(canvas, mSecondBitmap);
			return;
		}
		// A leftward drag, or no movement with a start outside the left third, draws the second
		// bitmap last so it slides over the first. Otherwise the first bitmap is on top, so draw
		// order decides which page moves.
		if (mCurrentX < mStartX || !isInUpperHalf() && mCurrentX == mStartX)
		{
			drawRightPage(canvas, mFirstBitmap);
			drawLeftPage(canvas, mSecondBitmap);
			return;
		} else
		{
			drawLeftPage(canvas, mSecondBitmap);
			drawRightPage(canvas, mFirstBitmap);
			return;
		}
	}

	private void drawLeftPage(Canvas canvas, Bitmap bitmap)
	{
		float f = 0.1F;

		if (mCurrentX < mStartX || !isInUpperHalf() && mCurrentX == mStartX)
		{
			// f is negative here. Once it reaches minus a full page width the slide is over and
			// mAnimating is cleared.
			f = mCurrentX - mStartX;
			if ((int) f <= 0 - mPageWidth)
			{
				mAnimating = false;
			}
		}
		canvas.save();
		if (bitmap != null && !bitmap.isRecycled())
		{
			Paint paint = new Paint();
			paint.setDither(true);
			if (mCurrentX < mStartX || !isInUpperHalf() && mCurrentX == mStartX)
			{
				// Shifts the bitmap left by -f. Example: width 1000, mStartX 800, mCurrentX 500
				// gives f -300, so source 300..1000 is drawn into 0..700.
				Rect rect = new Rect((int) (-f), 0, bitmap.getWidth(), bitmap.getHeight());
				Rect rect1 = new Rect(0, 0, (int) ((float) bitmap.getWidth() + f), bitmap.getHeight());
				canvas.drawBitmap(bitmap, rect, rect1, paint);
				mSrcRect = rect;
				mDstRect = rect1;
			} else
			{
				// The page is not moving here, so it is only clipped from the drag distance onward
				// and drawn in place under the moving first page.
				float f1 = mCurrentX - mStartX;
				if (f1 < 0.0F)
				{
					f1 = 0.0F;
				}
				Rect rect2 = new Rect((int) f1, 0, bitmap.getWidth(), bitmap.getHeight());
				Rect rect3 = new Rect((int) f1, 0, bitmap.getWidth(), bitmap.getHeight());
				canvas.drawBitmap(bitmap, rect2, rect3, paint);
				mSrcRect = rect2;
				mDstRect = rect3;
			}
		}
		if ((mCurrentX < mStartX || !isInUpperHalf() && mCurrentX == mStartX) && (mAnimating || mShowShadow))
		{
			// A strip about 20px wide at the trailing edge of the moved page; in the example above
			// it spans 699..720.
			mShadowDrawable.setBounds( ((int) f + mPageWidth) -1, 0, ((int) f + mPageWidth + 20), mPageHeight);
			mShadowDrawable.draw(canvas);
		}
		canvas.restore();
	}

	private void drawRightPage(Canvas canvas, Bitmap bitmap)
	{
		float f = 0.1F;
		if (mCurrentX > mStartX || isInUpperHalf() && mCurrentX == mStartX)
		{
			// f runs from minus the page width up to zero as the drag moves right. Example: width
			// 1000, mStartX 100, mCurrentX 400 gives f -700. The right 300px of the bitmap are
			// drawn at 0..300, sliding in from the left, and at zero or more the animation ends.
			f = (mCurrentX - mStartX) - (float) mPageWidth;
			if ((int) f >= 0)
			{
				mAnimating = false;
			}
		}
		canvas.save();
		if (bitmap != null && !bitmap.isRecycled())
		{
			Paint paint = new Paint();
			paint.setDither(true);
			if (mCurrentX < mStartX || !isInUpperHalf() && mCurrentX == mStartX)
			{
				// Only the uncovered strip of width mStartX minus mCurrentX is drawn in place; in
				// the 800/500 example that is 700..1000, with the left page covering the rest.
				float f1 = mStartX - mCurrentX;
				if (f1 < 0.0F)
				{
					f1 = 0.0F;
				}
				Rect rect2 = new Rect((int) ((float) bitmap.getWidth() - f1), 0, bitmap.getWidth(), bitmap.getHeight());
				Rect rect3 = new Rect((int) ((float) bitmap.getWidth() - f1), 0, bitmap.getWidth(), bitmap.getHeight());
				canvas.drawBitmap(bitmap, rect2, rect3, paint);
				mSrcRect = rect2;
				mDstRect = rect3;
			} else
			{
				Rect rect = new Rect((int) (-f), 0, bitmap.getWidth(), bitmap.getHeight());
				Rect rect1 = new Rect(0, 0, (int) ((float) bitmap.getWidth() + f), bitmap.getHeight());
				canvas.drawBitmap(bitmap, rect, rect1, paint);
				mSrcRect = rect;
				mDstRect = rect1;
			}
		}
		if ((mCurrentX > mStartX || isInUpperHalf() && mCurrentX == mStartX) && (mAnimating || mShowShadow))
		{
			mShadowDrawable.setBounds( ((int) f + mPageWidth) -1, 0, ((int) f + mPageWidth + 20), mPageHeight);
			mShadowDrawable.draw(canvas);
		}
		canvas.restore();
	}

	@Override
	public final void abortAnimation()
	{
		if (!mScroller.isFinished())
		{
			mScroller.abortAnimation();
		}
		// mCurrentX stays wherever the scroller stopped.
		mAnimating = false;
	}

	@Override
	public final void setDragStart(float f, float f1)
	{
		mStartX = f;
	}

	@Override
	public final boolean isInUpperHalf()
	{
		// Uses integer division; true when the drag started in the left third of the width, e.g.
		// below 333 for width 1000.
		return mStartX < (float) (mPageWidth / 3);
	}

	@Override
	public final boolean onTouchPage(MotionEvent motionevent)
	{
		boolean flag = true;
		// The detector runs first, so onSingleTapUp and onFling have already set mTapped and
		// mFlipRequested when the release handling below reads them.
		mGestureDetector.onTouchEvent(motionevent);
		if (mIgnoreTouch)
		{
			mIgnoreTouch = false;
		} else
		{
			if (mVelocityTracker == null)
			{
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(motionevent);
			// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL.
			if (motionevent.getAction() == 1 || motionevent.getAction() == 3)
			{
				mShowShadow = false;
				if (!mTapped && !mFlipRequested && !mLongPressed && Math.abs(motionevent.getX() - mStartX) > 25F)
				{
					VelocityTracker velocitytracker = mVelocityTracker;
					// Velocities are in pixels per second and capped at 50, so the threshold of 10
					// only rejects near-still releases.
					velocitytracker.computeCurrentVelocity(1000, 50F);
					float f = velocitytracker.getYVelocity();
					float f1 = velocitytracker.getXVelocity();
					mVelocityTracker.recycle();
					mVelocityTracker = null;
					if (Math.abs(f) > 10F || Math.abs(f1) > 10F)
					{
						mFlipRequested = false;
						// A leftward release on a leftward drag (mFromLeft) completes the turn,
						// otherwise it snaps back; the rightward case is the mirror.
						if (f1 < -10F)
						{
							mFlipRequested = true;
							if (!mFromLeft)
							{
								turnPage(true);
							} else
							{
								turnPage(false);
							}
						} else
						if (f1 > 10F)
						{
							if (mFromLeft)
							{
								mFlipRequested = true;
								turnPage(true);
							} else
							{
								mFlipRequested = true;
								turnPage(false);
							}
						}
					}
				}
				// With neither a tap nor a flip decided, the page snaps back to its start.
				if (!mTapped && !mFlipRequested)
				{
					turnPage(true);
				}
				mTapped = false;
				mFlipRequested = false;
				mLongPressed = false;
			}
			// Returns the last turnPage flag, so true after a snap back.
			flag = mConsumed;
		}
		return flag;
	}

	private void startAnimation(int duration)
	{
		if (isInUpperHalf())
		{
			// The target is x = page width for a start in the left third, otherwise mStartX minus
			// the page width, where drawLeftPage's f reaches -width and stops.
			mScroller.startScroll((int) mCurrentX, 0, mPageWidth - (int) mCurrentX, 0, duration);
		} else
		{
			mScroller.startScroll((int) mCurrentX, 0, 0 - (int) mCurrentX + (int) mStartX - mPageWidth, 0, duration);
		}
		invalidate();
	}

	private void turnPage(boolean flag)
	{
		// A true flag scrolls mCurrentX back to mStartX. False scrolls it one page width past
		// mStartX: left when mFromLeft, right otherwise. Each coordinate is truncated to int.
		mConsumed = flag;
		if (mFromLeft)
		{
			if (!flag)
			{
				mScroller.startScroll((int) mCurrentX, 0, (int) mStartX - (int) mCurrentX - mPageWidth, 0, mAnimDuration);
			} else
			{
				mScroller.startScroll((int) mCurrentX, 0, -(int) mCurrentX + (int) mStartX, 0, mAnimDuration);
			}
		} else
		if (!flag)
		{
			mScroller.startScroll((int) mCurrentX, 0, mPageWidth - ((int) mCurrentX - (int) mStartX), 0, mAnimDuration);
		} else
		{
			mScroller.startScroll((int) mCurrentX, 0, (int) mStartX - (int) mCurrentX, 0, mAnimDuration);
		}
		invalidate();
	}

	@Override
	public final boolean isAnimating()
	{
		return mAnimating;
	}

	@Override
	public final void flipPrev()
	{
		mAnimating = true;
		// A start of 0 is in the left third, so startAnimation scrolls from 0 to the page width
		// and the first bitmap slides in from the left.
		mStartX = mCurrentX = 0.0F;
		startAnimation(mAnimDuration);
	}

	@Override
	public final void flipNext()
	{
		mAnimating = true;
		// A start at the page width is outside the left third, so the scroll runs from the width
		// to 0 and the second bitmap slides off to the left.
		mStartX = mCurrentX = mPageWidth;
		startAnimation(mAnimDuration);
	}

	@Override
	public final void resetDrag()
	{
		// Both zero selects the resting layout in onDraw.
		mStartX = mCurrentX = 0.0F;
	}

	@Override
	public final void onShowPress(MotionEvent e)
	{
	}

  @Override
  public final void onLongPress(MotionEvent e)
  {
	  super.onLongPress(e);
  }
	
	@Override
	public final boolean onDown(MotionEvent motionevent)
	{
		mAnimating = true;
		// mFromLeft is true for a start outside the left third; onScroll later overrides it from
		// the actual direction.
		if( isInUpperHalf() ) {
			mFromLeft = false;
		} else {
			mFromLeft = true;
		}
		mCurrentX = motionevent.getX();
		mShowShadow = true;
		mConsumed = false;
		return false;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent motionevent)
	{
		if (!mIgnoreTouch)
		{
			// Marks the tap so the release handling skips its snap back; turnPage(false) completes
			// the turn in the mFromLeft direction.
			mTapped = true;
			turnPage(false);
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		// mFromLeft becomes true when the finger is at or left of the start.
		mCurrentX = motionevent1.getX();
		if (mCurrentX > mStartX)
		{
			mFromLeft = false;
		} else
		{
			mFromLeft = true;
		}
		invalidate();
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		boolean flag = true;
		mFlipRequested = false;
		if (motionevent == null || motionevent1 == null)
		{
			flag = false;
		} else
		{
			// Requires more than 50px of travel and more than 50px per second of horizontal speed;
			// mFlingHandled is reset whatever the outcome.
			if (Math.abs(motionevent.getX() - motionevent1.getX()) > 50F)
			{
				if (f < -50F)
				{
					mFlipRequested = true;
					if (!mFromLeft)
					{
						turnPage(true);
					} else
					{
						turnPage(false);
					}
				} else
				if (f > 50F)
				{
					mFlipRequested = true;
					if (mFromLeft)
					{
						turnPage(true);
					} else
					{
						turnPage(false);
					}
				}
			}
			mFlingHandled = false;
		}
		return flag;
	}

	// 1 when moved more than 20px left of the start, 2 when moved more than 20px right, else 0
	@Override
	public final int checkDirection(float f, float f1)
	{
		if (mStartX - f > 20F)
		{
			return 1;
		}
		return f - mStartX > 20F ? 2 : 0;
	}

	@Override
	public final void computeScroll()
	{
		super.computeScroll();
		// While the Scroller runs, postInvalidate triggers another draw and another computeScroll
		// call, repeating until it finishes.
		if (mScroller.computeScrollOffset())
		{
			mCurrentX = mScroller.getCurrX();
			postInvalidate();
		}
	}
}
