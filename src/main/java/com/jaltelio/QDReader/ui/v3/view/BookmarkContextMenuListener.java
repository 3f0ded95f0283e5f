/*
 * Builds the long-press menu for a bookmark row, with a delete-one item in group 3 and a
 * delete-all item in group 4; handleBookmarkMenuItem dispatches on these groups.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.ReadRecord;

final class BookmarkContextMenuListener implements View.OnCreateContextMenuListener {
	final BookDirectoryView owner;
	BookmarkContextMenuListener(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo menuInfo2 = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The pressed row's position indexes the bookmark array, and each item's id carries the
		// record value that the delete listeners later pass to the data store.
		ReadRecord record = ((BookmarkAdapter) owner.listView.getAdapter()).bookmarks[menuInfo2.position];
		menu.setHeaderTitle("书签操作");
		menu.add(3, record.errorCount, 0, "删除选中书签");
		menu.add(4, record.pageCount, 0, "删除所有书签");
	}
}
