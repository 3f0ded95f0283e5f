/*
 * Returns the tapped chapter's index to the calling activity and closes the directory.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DirectoryItemClickListener implements AdapterView.OnItemClickListener
{
	final QDDirectoryActivity activity;
	
	DirectoryItemClickListener(QDDirectoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	int index = position;
    	// In reverse order, maps the row back to its chapter index: with 10 chapters, row 0 gives
    	// 9 and row 9 gives 0.
    	if (activity.descending)
    	{
    		index = activity.chapterItems.size() - position - 1;
    	}
    	Intent intent = activity.getIntent();
        intent.putExtra("GoToChapter", index);
        // -1 is RESULT_OK, so the caller receives GoToChapter with the original intent.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
