package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class PanelHolder {
	public TextView coinCountView;
	public TextView coinLabelView;
	public TextView hintView;
	final RewardPanel panel;
	
	private PanelHolder(RewardPanel panel) {
		this.panel = panel;
	}
	
	PanelHolder(RewardPanel panel, byte unused) {
		this(panel);
	}
}
