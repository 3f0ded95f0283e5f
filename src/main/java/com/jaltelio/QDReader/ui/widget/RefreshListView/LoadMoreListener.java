package com.jaltelio.QDReader.ui.widget.RefreshListView;

public interface LoadMoreListener {
	void onLoadMore();
}
