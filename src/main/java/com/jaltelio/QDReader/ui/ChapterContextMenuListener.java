package com.jaltelio.QDReader.ui;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class ChapterContextMenuListener implements View.OnCreateContextMenuListener {
	final DirectoryActivity activity;

	ChapterContextMenuListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		if (this.activity.qdBookId > 0) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle("章节操作");
			menu.add(5, info.position, 0, "重新下载本章");
		}
	}
}
