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
  public final void onUpdateCancel()
  {
    this.activity.clearUpdateCallback(this.activity.progressDialog);
  }

  @Override
  public final void onUpdateFailed()
  {
    this.activity.clearUpdateCallback(this.activity.progressDialog);
  }

  @Override
  public final void onUpdateResult(int result)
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
      this.activity.clearUpdateCallback(this.activity.progressDialog);
      MainGroupActivity.getHandler(this.activity).sendEmptyMessage(15);
    }
  }
}
