/*
 * Receives update-check callbacks. Cancel and finish dismiss the activity's progressDialog, and
 * onResult, in its final branch, dismisses it and sends message 15 so MainGroupHandler refreshes
 * the btn4 notice.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.LoadCallback;

final class UpdateCheckCallback
  implements LoadCallback
{
  private final boolean showToast = false;
  final MainGroupActivity activity;

  UpdateCheckCallback(MainGroupActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onCancel()
  {
    MainGroupActivity.dismissDialog(this.activity.progressDialog);
  }

  @Override
  public final void onFinish()
  {
    MainGroupActivity.dismissDialog(this.activity.progressDialog);
  }

  @Override
  public final void onResult(int result)
  {
    if ((result == -1) && (this.showToast))
    {
      Message msg = new Message();
      msg.what = 15;
      msg.obj = "无法连接到服务器，请检查网络";
      MainGroupActivity.getHandler(this.activity).sendMessage(msg);
    }
    else if ((result == 0) && (this.showToast))
    {
      Message msg = new Message();
      msg.what = 15;
      msg.obj = "您已经是最新版本";
      MainGroupActivity.getHandler(this.activity).sendMessage(msg);
    }
    else
    {
      // The empty message 15 carries no text; the handler reads only what and rechecks
      // UpdateChecker.hasNewLocalVersion().
      MainGroupActivity.dismissDialog(this.activity.progressDialog);
      MainGroupActivity.getHandler(this.activity).sendEmptyMessage(15);
    }
  }
}
