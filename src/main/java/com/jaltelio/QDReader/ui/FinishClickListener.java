/*
 * Click listener that closes the given DownloadChapterActivity by calling finish on each click.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
	final DownloadChapterActivity activity;
	
	FinishClickListener(DownloadChapterActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.finish();

	}
}
