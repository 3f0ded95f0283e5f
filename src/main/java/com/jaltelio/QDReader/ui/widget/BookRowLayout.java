package com.jaltelio.QDReader.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class BookRowLayout extends LinearLayout {
	private final View panel;

	public BookRowLayout(Context context, View panel) {
		super(context);
		this.panel = panel;
		setOrientation(HORIZONTAL);
	}

	public final View getPanel() {
		return panel;
	}
}
