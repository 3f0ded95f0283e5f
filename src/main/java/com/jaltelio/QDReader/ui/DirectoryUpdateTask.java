/*
 * Reloads the book's chapter list off the UI thread and reports the outcome through handler13
 * messages. Result 0 sends what 5 with arg1 1 and the book id; -1 stores a
 * DirectoryCompletionListener as the pending login action and sends arg1 -1; -2 sends arg1 -2; -3
 * sends what 3. Any other result sends nothing.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class DirectoryUpdateTask implements Runnable
{
	final QDDirectoryActivity activity;
	
	private final UiMarker callback;
	
	DirectoryUpdateTask(QDDirectoryActivity activity, UiMarker callback)
	{
		this.activity = activity;
		this.callback = callback;
	}
	
	/**
	 * Static accessor that DirectoryCompletionListener uses to reach the activity.
	 */
	static QDDirectoryActivity getActivity(DirectoryUpdateTask task)
	{
		return task.activity;
	}
	
	@Override
	public final void run()
    {
    	//更新章节列表
        final int result = BookShelfHelper.loadChapterList(activity.bookId, activity.application,activity.getDataStore(), true);
        if (result == 0)
        {
        	Message msg = new Message();
            msg.what = 5;
            msg.arg1 = 1;
            msg.arg2 = activity.bookId;
            activity.handler13.sendMessage(msg);
        }
        else if (result == -1)
        {
        	// Set before the message is sent, so it is already in place when the handler reacts.
        	activity.pendingLoginAction = new DirectoryCompletionListener(this) ;
        	Message msg = new Message();
            msg.what = 5;
            msg.arg1 = -1;
            activity.handler13.sendMessage(msg);
        }
        else if (result == -2)
        {
        	Message msg = new Message();
            msg.what = 5;
            msg.arg1 = -2;
            activity.handler13.sendMessage(msg);
        }
        else if (result == -3)
        {
        	Message msg = new Message();
            msg.what = 3;
            activity.handler13.sendMessage(msg);
        }
    }
}
