package com.jaltelio.QDReader.ui.widget.RefreshListView;

import android.content.Context;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class HeaderRefreshListener implements HeaderStateListener {
	final PullToRefreshListView listView;
	final Context context;

	HeaderRefreshListener(PullToRefreshListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}

	@Override
	public final void onStateChanged(RefreshHeaderView header, int state) {
		TextView text = (TextView) header.findViewById(R.id.refresh_text);
		if (text == null) {
			return;
		}
		if (state == RefreshHeaderView.STATE_RELEASE) {
			text.setText("松开即可刷新");
			listView.updateArrowState(false);
		} else if (state == RefreshHeaderView.STATE_REFRESHING) {
			text.setText("正在刷新...");
			listView.updateArrowState(false);
		} else {
			text.setText("下拉可以刷新");
			listView.updateArrowState(true);
		}
	}
}
