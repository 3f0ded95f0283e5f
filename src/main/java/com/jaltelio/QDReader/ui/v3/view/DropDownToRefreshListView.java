package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DropDownToRefreshListView extends ListView {
	RefreshState refreshState = RefreshState.CLICK_TO_REFRESH;

	public DropDownToRefreshListView(Context context) {
		super(context);
	}

	public DropDownToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static RefreshState getRefreshState(DropDownToRefreshListView listView) {
		return listView.refreshState;
	}

	public void onRefresh() {
		refreshState = RefreshState.REFRESHING;
	}
}
