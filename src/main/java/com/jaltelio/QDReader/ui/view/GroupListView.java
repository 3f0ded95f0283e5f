package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class GroupListView extends ListView {
	private GroupedBaseAdapter groupAdapter;
	private View groupHeader;
	private boolean groupHeaderVisible;
	private int groupHeaderWidth;
	private int groupHeaderHeight;

	public GroupListView(Context context) {
		super(context);
	}

	public GroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setGroupHeaderView(View view) {
		groupHeader = view;
		if (groupHeader != null) {
			if (groupHeader.getLayoutParams() == null) {
				groupHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	public final void setGroupHeader(View view) {
		setGroupHeaderView(view);
	}

	public final void addHeader(View view) {
		setGroupHeaderView(view);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof GroupedBaseAdapter) {
			groupAdapter = (GroupedBaseAdapter) adapter;
			setOnScrollListener(groupAdapter);
		} else {
			groupAdapter = null;
		}
	}

	public final void updateStickyHeader(int firstVisibleItem) {
		if (groupHeader == null || groupAdapter == null) {
			return;
		}
		int position = firstVisibleItem - getHeaderViewsCount();
		if (position >= groupAdapter.getCount()) {
			groupHeaderVisible = false;
			return;
		}
		switch (groupAdapter.getPositionType(position)) {
		case 1:
			groupAdapter.bindGroupView(groupHeader, position, 255);
			if (groupHeader.getTop() != 0) {
				groupHeader.layout(0, 0, groupHeaderWidth, groupHeaderHeight);
			}
			groupHeaderVisible = true;
			break;
		case 2:
			View first = getChildAt(0);
			int top = 0;
			int alpha = 255;
			if (first != null && first.getBottom() < groupHeaderHeight) {
				top = first.getBottom() - groupHeaderHeight;
				alpha = groupHeaderHeight > 0 ? 255 * (groupHeaderHeight + top) / groupHeaderHeight : 255;
			}
			groupAdapter.bindGroupView(groupHeader, position, alpha);
			if (groupHeader.getTop() != top) {
				groupHeader.layout(0, top, groupHeaderWidth, groupHeaderHeight + top);
			}
			groupHeaderVisible = true;
			break;
		default:
			groupHeaderVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (groupHeader != null) {
			measureChild(groupHeader, widthMeasureSpec, heightMeasureSpec);
			groupHeaderWidth = groupHeader.getMeasuredWidth();
			groupHeaderHeight = groupHeader.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (groupHeader != null) {
			groupHeader.layout(0, 0, groupHeaderWidth, groupHeaderHeight);
			updateStickyHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (groupHeaderVisible && groupHeader != null) {
			drawChild(canvas, groupHeader, getDrawingTime());
		}
	}
}
