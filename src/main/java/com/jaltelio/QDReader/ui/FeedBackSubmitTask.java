/*
 * Joins the two feedback fields into one text, sends it through ChapterApi and reports 0 on
 * success or -1 on failure to the activity's handler as a what 1 message.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

final class FeedBackSubmitTask implements Runnable {
	FeedBackSubmitTask(FeedBackActivity activity) {
		this.activity = activity;
	}

	final FeedBackActivity activity;

	public final void run() {
		String content = activity.feedbackEdit.getText().toString()
				+ " 联系方式:" + activity.contactEdit.getText().toString();
		Message msg = new Message();
		msg.what = 1;
		if (content == null || content.length() == 0) {
			msg.arg1 = -100;
			FeedBackActivity.getHandler(activity).sendMessage(msg);
			return;
		}

		ChapterApi ca = new ChapterApi(activity.application, 0);
		// The user tag goes in brackets at the end; for example, feedback "abc" with contact "123"
		// is sent as "abc 联系方式:123[tag]".
		msg.arg1 = ca.addFeedback(content + "[" + activity.application.userTag
				+ "]") ? 0 : -1;
		FeedBackActivity.getHandler(activity).sendMessage(msg);
	}

}
