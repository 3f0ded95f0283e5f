/*
 * Main-thread handler that installs a new category list on the bookshelf manager when message 0
 * arrives. The adapter is created and attached on the first delivery, then refreshed on each one.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;

final class BookShelfHandler extends Handler {
    final BookShelfManager manager;

BookShelfHandler(BookShelfManager manager) {
this.manager = manager;
}

public final void handleMessage(Message msg) {
	switch(msg.what) {
	case 0:
		manager.categories = (java.util.ArrayList) msg.obj;
		if (manager.adapter == null) {
			manager.adapter = new BookShelfCategoryAdapter(manager);
			manager.shelfListView.setAdapter(manager.adapter);
		}
		manager.adapter.notifyDataSetChanged();
  		break;
	}
}
}
