/*
 * Background task that fetches the review and post list for the view's thread id through
 * ForumApiClient.fetch and hands the JSON, null on failure, to the view's handler as message 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class FeedbackLoadRunnable
  implements Runnable
{
  final FeedbackForumView view;

  FeedbackLoadRunnable(FeedbackForumView paramFeedbackForumView)
  {
    this.view = paramFeedbackForumView;
  }

  @Override
  public final void run()
  {
    // parseInt throws on a non-numeric forumIdText, and then no message is sent.
    JSONObject localJSONObject = this.view.requester.fetch("http://bbs.reader.example/ajax/mobileapi.ashx?ajaxmethod=getreviewandpostlist&rid=" + Integer.parseInt(this.view.forumIdText));
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localJSONObject;
    this.view.handler.sendMessage(localMessage);
  }
}
