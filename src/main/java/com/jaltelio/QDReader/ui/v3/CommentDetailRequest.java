/*
 * Sends a vote on a comment through the detail screen's presenter and reports the outcome to its
 * handler as a what 3 message.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

final class CommentDetailRequest implements Runnable {
	final BookForumCommentDetail detail;
	private final int commentId;
	private final int voteType;
	private final int bookId;

	 CommentDetailRequest(BookForumCommentDetail paramBookForumCommentDetail, int paramInt1, int paramInt2, int paramInt3)
	{
		this.detail = paramBookForumCommentDetail;
		this.commentId = paramInt1;
		this.voteType = paramInt2;
		this.bookId = paramInt3;
	}

	public final void run()
	{
		// optInt yields 0 when "Result" is absent.
		int i = this.detail.presenter.voteComment(this.commentId, this.voteType, this.bookId).optInt("Result");
		Message localMessage = new Message();
		localMessage.what = 3;
		// "<result>_<voteType>"
		localMessage.obj = new StringBuilder(String.valueOf(i)).append("_").append(this.voteType).toString();
		this.detail.handler.sendMessage(localMessage);
	}
}
