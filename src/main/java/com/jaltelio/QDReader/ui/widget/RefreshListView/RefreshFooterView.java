package com.jaltelio.QDReader.ui.widget.RefreshListView;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshFooterView extends LinearLayout {
	private final RefreshableListView listView;
	private final int loadHeight;
	private int footerHeight;

	public RefreshFooterView(Context context, RefreshableListView listView) {
		super(context);
		this.listView = listView;
		setGravity(Gravity.CENTER);
		this.loadHeight = (int) (50 * context.getResources().getDisplayMetrics().density + .5f);
		TextView text = new TextView(context);
		text.setText("加载更多...");
		addView(text);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
	}

	public final void setHeight(int height) {
		this.footerHeight = height < 0 ? 0 : height;
		ViewGroup.LayoutParams params = getLayoutParams();
		params.height = this.footerHeight;
		setLayoutParams(params);
	}

	public final boolean canLoadMore() {
		return this.footerHeight >= this.loadHeight;
	}

	public final void collapse() {
		setHeight(0);
		this.listView.setState(0);
	}

	public final void setLoadMoreTask(LoadMoreTask task) {
		setHeight(this.loadHeight);
		this.listView.handler.postDelayed(task, 500);
	}
}
