/*
 * Reloads the chapter list after clearing the cached chapters and raising unusedCount by 20 per
 * click, e.g. 0 becomes 40 after two clicks.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	/**
	 * 主类引用
	 */
	final BuyChapterView owner;

	LoadMoreClickListener(BuyChapterView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.chapters = null;
		owner.unusedCount += 20;
		owner.loadChapters();
	}
}
