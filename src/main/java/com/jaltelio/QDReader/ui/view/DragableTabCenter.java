package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DragableTabCenter extends LinearLayout {
	Context context;
	HorizontalScrollView scrollView;
	LinearLayout header;
	DragableSpace tabLayout;
	OnViewClickListener clickListener;
	private OnClickListener titleClickListener = new DragableTabCenterClickListener(this);

	public DragableTabCenter(Context context) {
		super(context);
		init(context);
	}

	public DragableTabCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		scrollView = new HorizontalScrollView(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		scrollView.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabLayout = new DragableSpace(context);
		tabLayout.setPageChangeListener(new DragableTabCenterListener(this));
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
	}

	public final void addTab(String title, View view) {
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(14.0F);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(padding * 2, padding, padding * 2, padding);
		titleView.setTag(Integer.valueOf(header.getChildCount()));
		titleView.setOnClickListener(titleClickListener);
		if (header.getChildCount() == tabLayout.getCurrentPage()) {
			titleView.setEnabled(false);
			titleView.setTextColor(-3407872);
		} else {
			titleView.setTextColor(-13421773);
		}
		header.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tabLayout.addView(view);
	}

	public final int getCurrentTab() {
		return tabLayout.getCurrentPage();
	}

	public final View getTabView(int index) {
		return tabLayout.getChildAt(index);
	}

	public final boolean isEmpty() {
		return header.getChildCount() == 0;
	}

	public final void selectTab(int index) {
		tabLayout.selectTab(index);
	}

	public final void setPageListener(OnViewClickListener listener) {
		clickListener = listener;
	}
}
