package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class ChannelItemHolder extends SectionItemType {
	final ChannelListAdapter owner;
	TextView textView;
	
	ChannelItemHolder(ChannelListAdapter adapter) {
		super(adapter);
		owner = adapter;
	}
}
