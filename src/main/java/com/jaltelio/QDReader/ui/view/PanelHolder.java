/*
 * Groups three text views for a RewardView panel; the byte-argument constructor ignores its byte
 * and forwards to the private one.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class PanelHolder {
	public TextView coinCountView;
	public TextView coinLabelView;
	public TextView hintView;
	final RewardView panel;
	
	private PanelHolder(RewardView panel) {
		this.panel = panel;
	}
	
	PanelHolder(RewardView panel, byte unused) {
		this(panel);
	}
}
