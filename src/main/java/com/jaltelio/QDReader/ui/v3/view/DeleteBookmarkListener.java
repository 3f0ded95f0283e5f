/*
 * On confirmation, deletes the bookmark whose id the context menu placed in the menu item, then
 * calls showBookmarks to reload the list from the store.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;
import android.view.MenuItem;

final class DeleteBookmarkListener implements DialogInterface.OnClickListener {
	final BookDirectoryView owner;
	DeleteBookmarkListener(BookDirectoryView bookDirectoryView, MenuItem item) {
		this.owner = bookDirectoryView;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.getDataStore().deleteBookmark(item.getItemId());
		owner.showBookmarks();
	}

	private final MenuItem item;
}
