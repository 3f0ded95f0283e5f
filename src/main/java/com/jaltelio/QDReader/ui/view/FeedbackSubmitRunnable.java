/*
 * Background task that sends the post built by submitPost through ForumApiClient.addPost and
 * reports the JSON reply to the view's handler as message 2, where a non-null reply counts as
 * success.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class FeedbackSubmitRunnable
  implements Runnable
{
  final FeedbackForumView view;

  FeedbackSubmitRunnable(FeedbackForumView paramFeedbackForumView)
  {
    this.view = paramFeedbackForumView;
  }

  @Override
  public final void run()
  {
    // Reads the fields through the static getters because they are private; submitPost must have
    // set them first.
    JSONObject localJSONObject = this.view.requester.addPost(FeedbackForumView.getForumId(this.view), FeedbackForumView.getSourceType(this.view), FeedbackForumView.getContent(this.view), FeedbackForumView.getReplyId(this.view), FeedbackForumView.getQuoteId(this.view), FeedbackForumView.getFlag(this.view));
    Message localMessage = new Message();
    localMessage.what = 2;
    localMessage.obj = localJSONObject;
    this.view.handler.sendMessage(localMessage);
  }
}
