/*
 * Fetches the given text with NetworkUtil.httpGet using the AdView's activity, then sends the
 * response string to that AdView's handler in a message whose what is 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

final class AdLoadRunnable
  implements Runnable
{
  final AdView view;
  private final String text;

  AdLoadRunnable(AdView paramAdView, String paramString)
  {
    this.view = paramAdView;
    this.text = paramString;
  }

  @Override
  public final void run()
  {
    // This call blocks the thread running the runnable; only the message crosses to the handler's
    // thread.
    String str = NetworkUtil.httpGet(this.view.activity, this.text);
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = str;
    AdView.getHandler(this.view).sendMessage(localMessage);
  }
}
