/*
 * On confirmation, passes the id of the menu item from the bookmark context menu to the store's
 * deleteBookmarksByBookId, then rebuilds the bookmark list so the change shows at once.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;
import android.view.MenuItem;

final class DeleteAllBookmarksListener implements DialogInterface.OnClickListener {
	final BookDirectoryView owner;
	DeleteAllBookmarksListener(BookDirectoryView view, MenuItem item) {
		this.owner = view;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.getDataStore().deleteBookmarksByBookId(item.getItemId());
		owner.showBookmarks();
	}

	private final MenuItem item;
}
