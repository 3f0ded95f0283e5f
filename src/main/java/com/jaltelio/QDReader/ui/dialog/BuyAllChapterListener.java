package com.jaltelio.QDReader.ui.dialog;

public interface BuyAllChapterListener {
	void onCancel();
}
