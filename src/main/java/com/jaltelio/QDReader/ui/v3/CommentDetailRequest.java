package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

final class CommentDetailRequest implements Runnable {
	final BookForumCommentDetail detail;
	private final int commentId;
	private final int targetId;
	private final int voteType;

	 CommentDetailRequest(BookForumCommentDetail paramBookForumCommentDetail, int paramInt1, int paramInt2, int paramInt3)
	{
		this.detail = paramBookForumCommentDetail;
		this.commentId = paramInt1;
		this.targetId = paramInt2;
		this.voteType = paramInt3;
	}

	public final void run()
	{
		int i = this.detail.presenter.voteComment(this.commentId, this.targetId, this.voteType).optInt("Result");
		Message localMessage = new Message();
		localMessage.what = 3;
		// "<result>_<targetId>"
		localMessage.obj = new StringBuilder(String.valueOf(i)).append("_").append(this.targetId).toString();
		this.detail.handler.sendMessage(localMessage);
	}
}
