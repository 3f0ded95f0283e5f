/*
 * Sets each shelf group's sortIndex to its book count from the data store. It sends message 1 only
 * after the loop, so the handler sees every count already set.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.model.GroupEntity;

import java.util.ArrayList;

final class ResolveItemsRunnable implements Runnable {

	ResolveItemsRunnable(BookShelfView bsv) {
		host = bsv;
	}

	final BookShelfView host;

	@Override
	public final void run() {
		for (GroupEntity item : (ArrayList<GroupEntity>) host.items) {
			item.sortIndex = host.activity.getDataStore().countBooksInCategory(item);
		}
		host.handler.sendEmptyMessage(1);
	}
}
