package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class ChannelTitleHolder extends SectionItemType {
	final ChannelListAdapter owner;
	TextView groupTitle;
	
	ChannelTitleHolder(ChannelListAdapter adapter) {
		super(adapter);
		owner = adapter;
	}
}
