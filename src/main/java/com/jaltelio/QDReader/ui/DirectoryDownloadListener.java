/*
 * Keeps a reference to the directory activity and adds no behavior.
 */
package com.jaltelio.QDReader.ui;

final class DirectoryDownloadListener implements UiMarker
{
	final QDDirectoryActivity activity;
	
	DirectoryDownloadListener(QDDirectoryActivity activity)
	{
		this.activity = activity;
	}

}
