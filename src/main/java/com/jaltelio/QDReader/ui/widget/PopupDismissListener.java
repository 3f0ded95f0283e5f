package com.jaltelio.QDReader.ui.widget;

public interface PopupDismissListener {
	void onDismiss();
}
