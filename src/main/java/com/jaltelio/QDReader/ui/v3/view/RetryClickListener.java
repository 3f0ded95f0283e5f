/*
 * Footer retry for BuyChapterView: it shows a loading label, advances pageIndex, then requests
 * chapters for that next page.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	RetryClickListener(BuyChapterView buychapterview) {
		owner = buychapterview;
	}

	@Override
	public final void onClick(View view) {
		owner.footerName.setText("加载中...");
		owner.pageIndex++;
		BuyChapterView.callRequestChapters(owner);
	}

	final BuyChapterView owner;
}
