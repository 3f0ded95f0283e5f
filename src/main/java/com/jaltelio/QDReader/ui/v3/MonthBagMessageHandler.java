/*
 * Handler for month-bag result messages; only what = 1 is acted on, and it first dismisses the
 * progress dialog if one is showing.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class MonthBagMessageHandler extends Handler
{
  final BugMonthBagActivity activity;

  MonthBagMessageHandler(BugMonthBagActivity paramBugMonthBagActivity)
  {
    this.activity = paramBugMonthBagActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing()))
        this.activity.progressDialog.dismiss();
      // An arg1 of 0 or more means success: any obj is shown as a short toast and the activity
      // finishes. A negative arg1 passes obj to showMessage and keeps the activity open, or does
      // nothing more when obj is null.
      if (paramMessage.arg1 >= 0)
      {
        if (paramMessage.obj != null)
          Toast.makeText(this.activity, paramMessage.obj.toString(), 0).show();
        this.activity.finish();
        return;
      }
      if (paramMessage.obj != null)
      {
        this.activity.showMessage(paramMessage.obj.toString());
        return;
      }
      break;
    }
  }
}
