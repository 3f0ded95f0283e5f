/*
 * Posts a reply to one comment. run() calls the presenter's addReviewReply with the given id and
 * text, then sends the JSON result to the activity's handler as message 2, without checking the
 * result here.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONObject;

final class CommentDetailLoader
  implements Runnable
{
  final BookForumCommentDetail activity;
  private final int commentId;
  private final String content;

  CommentDetailLoader(BookForumCommentDetail paramBookForumCommentDetail, int paramInt, String paramString)
  {
    this.activity = paramBookForumCommentDetail;
    this.commentId = paramInt;
    this.content = paramString;
  }

  public final void run()
  {
    JSONObject localJSONObject = this.activity.presenter.addReviewReply(this.commentId, this.content);
    Message localMessage = new Message();
    localMessage.what = 2;
    localMessage.obj = localJSONObject;
    this.activity.handler.sendMessage(localMessage);
  }
}
