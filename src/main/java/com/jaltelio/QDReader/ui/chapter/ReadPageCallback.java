package com.jaltelio.QDReader.ui.chapter;

public interface ReadPageCallback {
	void onPageChanged(int position);

	void onPageSelected(int position);

	void onPageScrolled(int position);
}
