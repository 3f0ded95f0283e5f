package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExtendView extends LinearLayout {

	boolean relayoutPending;

	private boolean expanded;

	private float downX;

	private float downY;

	private final int touchSlop;

	public ExtendView(Context context) {
		this(context, null);
	}

	public ExtendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (getChildCount() == 1) {
			child.setVisibility(expanded ? VISIBLE : GONE);
		}
	}

	public final boolean isExpanded() {
		return expanded;
	}

	public final boolean canCollapse() {
		return expanded && !relayoutPending;
	}

	public final void expand() {
		setHeaderShown(true);
	}

	public final void collapse() {
		setHeaderShown(false);
	}

	private void setHeaderShown(boolean shown) {
		if (expanded == shown || getChildCount() < 2) {
			return;
		}
		expanded = shown;
		getChildAt(0).setVisibility(shown ? VISIBLE : GONE);
		relayoutPending = true;
		post(new ExtendViewRelayoutTask(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (!expanded && dy > touchSlop && dy > Math.abs(dx)
					&& !canScrollUp(this, (int) downX, (int) downY)) {
				expand();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return expanded || super.onTouchEvent(event);
	}

	private static boolean canScrollUp(View view, int x, int y) {
		if (view != null && view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
						&& y >= child.getTop() && y < child.getBottom()) {
					return canScrollUp(child, x - child.getLeft() + child.getScrollX(),
							y - child.getTop() + child.getScrollY());
				}
			}
		}
		return false;
	}
}
