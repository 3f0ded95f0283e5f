package com.jaltelio.QDReader.component;

public interface ChannelActionListener {
	void loadData();
}
