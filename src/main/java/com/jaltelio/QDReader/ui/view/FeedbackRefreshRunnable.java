/*
 * Delayed task posted by FeedbackHandler after a successful submit; it calls loadPosts, which
 * fetches only because the handler set posts to null.
 */
package com.jaltelio.QDReader.ui.view;

final class FeedbackRefreshRunnable
  implements Runnable
{
  final FeedbackHandler host;

  FeedbackRefreshRunnable(FeedbackHandler paramFeedbackHandler)
  {
    this.host = paramFeedbackHandler;
  }

  @Override
  public final void run()
  {
    FeedbackHandler.getView(this.host).loadPosts();
  }
}
