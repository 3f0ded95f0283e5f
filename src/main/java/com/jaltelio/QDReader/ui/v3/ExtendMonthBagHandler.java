/*
 * Completes a month-bag extension on the main thread. For message 1 it dismisses any showing
 * progress dialog. A non-negative arg1 shows the optional message and closes the screen; a
 * negative arg1 shows the message with a title and keeps the screen open.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;

final class ExtendMonthBagHandler extends Handler
{
  final ExtendMonthBagActivity activity;

  ExtendMonthBagHandler(ExtendMonthBagActivity paramExtendMonthBagActivity)
  {
    this.activity = paramExtendMonthBagActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
    }
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
      this.activity.progressDialog.dismiss();
    if (paramMessage.arg1 >= 0)
    {
      if (paramMessage.obj != null)
        this.activity.postMessage(paramMessage.obj.toString(), "我知道了", null, null);
      this.activity.finish();
      return;
    }
    if (paramMessage.obj != null)
    {
      this.activity.postMessage(paramMessage.obj.toString(), null, "我知道了", "提示");
      return;
    }
  }
}
