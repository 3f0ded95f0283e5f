package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class GroupExpandableListView extends ExpandableListView {

	public GroupExpandableListView(Context context) {
		super(context);
	}

	public GroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
