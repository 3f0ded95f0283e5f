/*
 * Passes the position of the tapped chapter row to the activity's setPagingMode.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

final class ChapterItemClickListener2 implements AdapterView.OnItemClickListener {
	final BookDirectoryView owner;
	ChapterItemClickListener2(BookDirectoryView bookDirectoryView) {
		this.owner = bookDirectoryView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.activity.setPagingMode(position);
	}
}
