package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PredicateLayout extends ViewGroup {
	public PredicateLayout(Context context) {
		super(context);
	}

	public PredicateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int maxRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			PaneLayoutParams lp = (PaneLayoutParams) child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(unbounded ? 0 : width, unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
					childHeightSpec);
			int childWidth = child.getMeasuredWidth();
			if (!unbounded && x > getPaddingLeft() && x + childWidth > getPaddingLeft() + width) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.offsetY);
			x += childWidth + lp.offsetX;
			maxRight = Math.max(maxRight, x);
		}
		int totalHeight = y + rowHeight + getPaddingBottom();
		int measuredWidth = unbounded ? maxRight + getPaddingRight() : MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : totalHeight;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			measuredHeight = Math.min(totalHeight, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new PaneLayoutParams(1, 1);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof PaneLayoutParams ? p : new PaneLayoutParams(1, 1);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PaneLayoutParams(1, 1);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof PaneLayoutParams;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			PaneLayoutParams lp = (PaneLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + childWidth > width) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			child.layout(x, y, x + childWidth, y + childHeight);
			rowHeight = Math.max(rowHeight, childHeight + lp.offsetY);
			x += childWidth + lp.offsetX;
		}
	}
}
