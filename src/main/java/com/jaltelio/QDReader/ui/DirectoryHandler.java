/*
 * Turns the messages sent by DirectoryUpdateTask into screen updates: a login check, an error
 * toast, or a reloaded list.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

final class DirectoryHandler extends Handler
{
	final QDDirectoryActivity activity;
	
	DirectoryHandler(QDDirectoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
    {
    	switch (msg.what)
    	{
    		case 5:
    			//取得章节列表
    			if (msg.arg1 == -1)
    			{
    				activity.checkLogin();
    			}
    			else if (msg.arg1 == -2)
    			{
    				activity.toastHelper.showToast(activity, "下载失败，请检查网络", 1);
    			}
    			else
    			{
    				QDDirectoryActivity.reloadChapters(activity);
    				// After the reload, the list scrolls so the last row sits at the top.
    				activity.directoryList.setSelectionFromTop(activity.directoryAdapter.getCount() - 1 , 0);
    			}
    			break;
    			
    		// Sent when the chapter load returns -3.
    		case 3:
    			activity.toastHelper.showToast(activity, "下载用户和当前用户不匹配，无法更新", 1);
    			break;
    	}
    }
}
