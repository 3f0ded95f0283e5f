package com.jaltelio.QDReader.ui.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChannelHeaderHolder extends SectionHeaderType {
	final ChannelListAdapter owner;
	public TextView titleView;
	public TextView subtitleView;
	public TextView countView;
	public TextView arrowView;
	public RelativeLayout headerLayout;
	public RelativeLayout contentLayout;
	
	ChannelHeaderHolder(ChannelListAdapter adapter) {
		super(adapter);
		owner=adapter;
	}
}
