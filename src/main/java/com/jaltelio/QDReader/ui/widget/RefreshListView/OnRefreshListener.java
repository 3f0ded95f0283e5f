package com.jaltelio.QDReader.ui.widget.RefreshListView;

public interface OnRefreshListener {
	void onRefreshStart();

	void onRefresh();

	void onRefreshEnd();
}
