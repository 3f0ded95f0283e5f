package com.jaltelio.QDReader.ui.widget.RefreshListView;

public interface HeaderStateListener {
	void onStateChanged(RefreshHeaderView header, int state);
}
