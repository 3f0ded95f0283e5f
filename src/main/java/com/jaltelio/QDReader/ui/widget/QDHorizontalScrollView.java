package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class QDHorizontalScrollView extends HorizontalScrollView {
	private ActionListener scrollListener;

	public QDHorizontalScrollView(Context context) {
		super(context);
	}

	public QDHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setScrollListener(ActionListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener == null) {
			return;
		}
		View child = getChildAt(0);
		if (child != null && l + getWidth() >= child.getWidth()) {
			scrollListener.onCancel();
		} else {
			scrollListener.onConfirm();
		}
	}
}
