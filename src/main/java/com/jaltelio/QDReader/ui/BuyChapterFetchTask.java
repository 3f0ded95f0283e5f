/*
 * Fetches the purchasable chapter list for the activity's book and posts the result, which may be
 * null, to the activity's handler as a what=4 message.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class BuyChapterFetchTask
	implements Runnable
{

	public final void run()
	{
		// Page index, chapter id and extra price are read from the activity when run executes, not
		// when the task is built.
		JSONObject jsonobj = new ChapterApi(activity.application, activity.bookId).getBuyChapterList(activity.pageIndex, activity.chapterId, activity.extraPrice);
		Message msg = new Message();
		msg.what = 4;
		msg.obj = jsonobj;
		BuyChapterActivity.getHandler(activity).sendMessage(msg);
	}

	BuyChapterFetchTask(BuyChapterActivity buychapteractivity)
	{
		activity = buychapteractivity;
	}

	final BuyChapterActivity activity;
}
