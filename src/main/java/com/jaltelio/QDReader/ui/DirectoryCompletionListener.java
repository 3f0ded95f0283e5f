/*
 * Callback that DirectoryUpdateTask stores when a login is needed; refresh runs the chapter list
 * load again for the same activity.
 */
package com.jaltelio.QDReader.ui;

final class DirectoryCompletionListener implements BuyRefreshCallback
{
	final DirectoryUpdateTask owner;
	
	DirectoryCompletionListener(DirectoryUpdateTask owner)
	{
		this.owner = owner;
	}
	@Override
	public final void refresh()
    {
    	QDDirectoryActivity.startLoadThread(DirectoryUpdateTask.getActivity(owner));
    }
}
