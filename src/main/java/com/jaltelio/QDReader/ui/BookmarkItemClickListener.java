package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.ReadRecord;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final DirectoryActivity activity;

	BookmarkItemClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReadRecord bookmark = (ReadRecord) parent.getItemAtPosition(position);
		Intent intent = this.activity.getIntent();
		intent.putExtra("GoToToPosition", new int[] { bookmark.type, bookmark.readCount });
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
