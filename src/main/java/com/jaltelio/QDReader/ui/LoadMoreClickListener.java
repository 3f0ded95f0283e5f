/*
 * Load-more click: it drops the current chapterArray, raises extraPrice by 20 (0, then 20, then
 * 40) and restarts the chapter list.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	
	LoadMoreClickListener(BuyChapterActivity act) {
		activity = act;
	}
	
	final BuyChapterActivity activity;

	@Override
	public final void onClick(View v) {
		activity.chapterArray = null;
		activity.extraPrice += 20;
		BuyChapterActivity.restartChapterList(activity);
	}
}
