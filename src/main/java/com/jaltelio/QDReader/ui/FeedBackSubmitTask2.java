/*
 * Runnable that submits the feedback content and contact through the activity's feedbackHelper. It
 * posts the returned JSON as message 1 to handler15 and leaves all UI work to that handler.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

final class FeedBackSubmitTask2 implements Runnable
{
  final SubmitFeedBackActivity activity;
  private final String content;
  private final String contact;

  FeedBackSubmitTask2(SubmitFeedBackActivity paramSubmitFeedBackActivity, String paramString1, String paramString2)
  {
    this.activity = paramSubmitFeedBackActivity;
    this.content = paramString1;
    this.contact = paramString2;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = this.activity.feedbackHelper.submit(this.content, this.contact);
    Message localMessage = new Message();
    localMessage.what = 1;
    // A null result is passed on unchanged.
    localMessage.obj = localJSONObject;
    this.activity.handler15.sendMessage(localMessage);
  }
}
