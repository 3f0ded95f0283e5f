/*
 * Holds the two name/count text pairs and two panels of a ChannelListAdapter row, and keeps the
 * adapter it was built for.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChannelItemHolder extends SectionHeaderType {
	final ChannelListAdapter owner;
	public TextView categoryName;
	public TextView categoryCount;
	public TextView categoryName2;
	public TextView categoryCount2;
	public RelativeLayout leftPanel;
	public RelativeLayout rightPanel;
	
	ChannelItemHolder(ChannelListAdapter adapter) {
		super(adapter);
		owner=adapter;
	}
}
