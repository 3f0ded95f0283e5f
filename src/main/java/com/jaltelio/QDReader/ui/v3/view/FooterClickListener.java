/*
 * Forwards any tap on the list footer to loadMore, which shows the loading state and starts a
 * background thread.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final ChapterDirectoryView owner;

	FooterClickListener(ChapterDirectoryView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadMore();
	}
}
