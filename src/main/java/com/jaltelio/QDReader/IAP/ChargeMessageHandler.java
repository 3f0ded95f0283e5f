/*
 * Turns charge status messages into UI feedback on the activity it was given. That activity must
 * be an IAPActivity, or the constructor's cast fails.
 */
package com.jaltelio.QDReader.IAP;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.IAPActivity;

public final class ChargeMessageHandler extends Handler
{
  private IAPActivity activity;

  public ChargeMessageHandler(Activity activity)
  {
    this.activity = ((IAPActivity)activity);
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    case 10000:
      this.activity.dismissProgress();
      return;
    // 10001 falls out of the switch to the toast, which shows message.obj as a String. Duration 1
    // is Toast.LENGTH_LONG.
    case 10001:
    }
    Toast.makeText(this.activity, (String)message.obj, 1).show();
  }
}
