/*
 * Loads one page of replies to a comment and posts the resulting JSON to the detail screen's
 * handler as a message with what 0. The comment's "Id", the page number and the timestamp are read
 * from the detail object when run() executes.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONObject;

final class CommentDetailLoadRequest implements Runnable {
	final BookForumCommentDetail detail;

	 CommentDetailLoadRequest(BookForumCommentDetail paramBookForumCommentDetail)
	{
		this.detail = paramBookForumCommentDetail;
	}

	public final void run()
	{
		JSONObject localJSONObject = this.detail.presenter.getReviewReplies(this.detail.commentJson.optInt("Id"), this.detail.pageNo, this.detail.timestamp);
		Message localMessage = new Message();
		localMessage.what = 0;
		localMessage.obj = localJSONObject;
		// The handler receives the JSON unchanged, so it must cope with whatever the presenter
		// returned.
		this.detail.handler.sendMessage(localMessage);
	}
}
