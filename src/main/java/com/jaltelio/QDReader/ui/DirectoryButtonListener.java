/*
 * Routes clicks on the directory screen's buttons: back closes the activity, and sync starts a new
 * chapter list load through the activity's static helper.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class DirectoryButtonListener implements View.OnClickListener
{
	final QDDirectoryActivity activity;
	
	DirectoryButtonListener(QDDirectoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            activity.finish();
        }
        else if (v.getId() == R.id.btnSync) {
            QDDirectoryActivity.startLoadThread(activity);
        }
    }
}
