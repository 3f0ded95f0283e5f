/*
 * Horizontal pager whose children sit side by side, each measured to this group's exact size.
 * onInterceptTouchEvent claims a gesture once it turns mainly horizontal. onTouchEvent scrolls
 * within the children's range and, on release, picks a page by fling speed or by nearest position.
 * snapToPage animates there with a Scroller that computeScroll advances frame by frame.
 * scrollOffset mirrors the scroll X, and while locked is true both touch handlers refuse events.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class DragableSpace extends ViewGroup {
	private int scrollOffset = 0;
	private int currentPage = 0;
	private Scroller scroller;
	private int touchState = 0;
	private int touchSlop = 0;
	private float lastX;
	private float lastY;
	private VelocityTracker velocityTracker;
	TabChangeListener pageChangeListener;
	boolean locked;
	Context context;

	public DragableSpace(Context context) {
		super(context);
		this.context = context;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		currentPage = 0;
	}

	public DragableSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		currentPage = 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.locked) {
			return false;
		}
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// still scrolling if the scroller has not finished yet
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(x - lastX); // move distance
			final int yDiff = (int) Math.abs(y - lastY);
			boolean xMoved = xDiff > touchSlop;
			// A move is claimed only when horizontal travel beats both the touch slop and 50 px
			// while vertical travel stays under 50 px. For example, dx 60 with dy 20 is claimed,
			// but dx 60 with dy 55 is not.
			if (xMoved && (xDiff > 50) && (yDiff < 50)) {
				// if the distance is enough make sure the user is moving
				// view...
				touchState = 1;// TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = 0;// TOUCH_STATE_REST;
			break;
		}
		return touchState != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.locked) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastX - x);
			lastX = x;
			lastY = y;
			// do not scroll past the first or the last child
			if (deltaX < 0) {
				if (scrollOffset > 0) {
					scrollBy(Math.max(-scrollOffset, deltaX), 0);
				}
			} else if (deltaX > 0) {
				// Remaining room is the last child's right edge minus the amount already scrolled
				// and one view width. Three 480 px pages at offset 900 leave 1440-900-480 = 60, so
				// a deltaX of 100 scrolls only 60.
				final int availableToScroll = getChildAt(getChildCount() - 1)
						.getRight() - scrollOffset - getWidth();
				if (availableToScroll > 0) {
					scrollBy(Math.min(availableToScroll, deltaX), 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Units of 500 ms make the 1000 threshold equal to 2000 px per second. A positive
			// velocity is a rightward swipe, which goes back one page.
			velocityTracker.computeCurrentVelocity(500);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > 1000 && currentPage > 0) {
				snapToPage(currentPage - 1);// fling to leftside
			} else if (velocityX < -1000 && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);// fling to right side
			} else {

				// Without a fast fling, the page under the view's centre wins. Width 480 at offset
				// 700 gives (700+240)/480 = 1; offset 730 gives 2.
				final int whichPage = (scrollOffset + (getWidth() / 2))
						/ getWidth();
				snapToPage(whichPage);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;// TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;// TOUCH_STATE_REST;
		}
		// Keeps the cached offset equal to the real scroll after every event, since snapToPage
		// starts its animation from this value.
		scrollOffset = getScrollX();
		return true;
	}

	public final void setPageChangeListener(TabChangeListener listener) {
		pageChangeListener = listener;
	}

	public interface PageChangeListener {
		void onPageChanged(int index);
	}

	/**
	 * Wraps a PageChangeListener as a TabChangeListener that drops scroll offsets and forwards
	 * only selections.
	 */
	public final void setPageChangeListener(final PageChangeListener listener) {
		setPageChangeListener(new TabChangeListener() {
			@Override
			public void onTabScrolled(int offset) {
			}

			@Override
			public void onTabSelected(int index) {
				listener.onPageChanged(index);
			}
		});
	}

	public final void setCurrentItem(int whichPage) {
		snapToPage(whichPage);
	}

	public final void selectTab(int whichPage) {
		snapToPage(whichPage);
	}

	public final void snapToPage(int whichPage) {
		// The listener hears about the new page before currentPage changes, and hears nothing when
		// snapping back to the same page.
		if (pageChangeListener != null && whichPage != currentPage) {
			pageChangeListener.onTabSelected(whichPage);
		}

		currentPage = whichPage;
		// The distance is measured from scrollOffset, so the 500 ms animation lands exactly on
		// whichPage times the width.
		final int dX = whichPage * getWidth() - scrollOffset;
		scroller.startScroll(scrollOffset, 0, dX, 0, 500);
		postInvalidate();
	}

	public final void resetPage() {
		currentPage = 0;
	}

	public final View getCurrentView() {
		return getChildAt(currentPage);
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	public final void unlock() {
		locked = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		int childRight = 0;
		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childRight, 0, childRight + childWidth,
						child.getMeasuredHeight());
				childRight += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Only exact sizes are accepted because each child is measured with this group's own spec,
		// which makes every page exactly one view wide.
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("error mode.");
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("error mode.");
		}
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Re-aligns the scroll after any resize so the current page stays in view.
		scrollTo(currentPage * specWidth, 0);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
			scrollTo(scrollOffset, 0);
			postInvalidate();
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (pageChangeListener != null)
			this.pageChangeListener.onTabScrolled(l);

	}

}
