package com.jaltelio.QDReader.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class BookmarkContextMenuListener implements View.OnCreateContextMenuListener {
	final DirectoryActivity activity;

	BookmarkContextMenuListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		menu.setHeaderTitle("书签操作");
		menu.add(3, info.position, 0, "删除当前书签");
		menu.add(4, info.position, 0, "删除所有书签");
	}
}
