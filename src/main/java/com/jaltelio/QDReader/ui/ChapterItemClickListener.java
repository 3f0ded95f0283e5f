/*
 * Handles a tap in the chapter list by returning the chosen chapter index to the caller under
 * "GoToChapter" and then closing the directory screen.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
	final DirectoryActivity activity;

	ChapterItemClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position;
		if (this.activity.descending && this.activity.chapterItems != null) {
			// The list is shown in reverse order, so map the tapped row back to its stored index;
			// for example, with 10 chapters, position 0 gives 9.
			index = this.activity.chapterItems.size() - position - 1;
		}
		Intent intent = this.activity.getIntent();
		intent.putExtra("GoToChapter", index);
		// -1 is Activity.RESULT_OK, so the caller reads the extra.
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}
}
