/*
 * Publishes a reply to the review whose id the activity holds in reviewId, read when run()
 * executes rather than at construction. It then delivers the presenter's JSON result to the
 * activity handler as message 2.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONObject;

final class CommentPublishTask
  implements Runnable
{
  final BookForumCommentPublish activity;
  private final String content;

  CommentPublishTask(BookForumCommentPublish paramBookForumCommentPublish, String paramString)
  {
    this.activity = paramBookForumCommentPublish;
    this.content = paramString;
  }

  public final void run()
  {
    JSONObject localJSONObject = this.activity.presenter.addReviewReply(this.activity.reviewId, this.content);
    Message localMessage = new Message();
    localMessage.what = 2;
    localMessage.obj = localJSONObject;
    this.activity.handler.sendMessage(localMessage);
  }
}
