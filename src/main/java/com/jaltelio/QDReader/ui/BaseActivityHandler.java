/*
 * Receives results posted to BaseActivity and acts on them on the handler's thread. With what 1 it
 * handles an add-to-bookshelf response: it dismisses the progress dialog, calls and then clears
 * the pending dataHelper on success, and may start a download. With what 2 it opens a book for
 * reading, and with what 3 it passes a login result to the activity's login listener. Every other
 * code is ignored.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.service.download.DownloadService;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;

import org.json.JSONObject;

final class BaseActivityHandler extends Handler
{
  final BaseActivity activity;

  BaseActivityHandler(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      BaseActivity.dismissDialog(this.activity.progressDialog);
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      // A null payload means no response arrived, so the pending dataHelper is dropped without
      // being called.
      if (localJSONObject == null)
      {
        this.activity.toastHelper.show(this.activity, "加入书架失败，请检查网络", 0);
        this.activity.dataHelper = null;
        return;
      }
      // A missing data field reads as -1 and ends in the generic failure branch, which shows the
      // server's msg text.
      int i = localJSONObject.optInt("data", -1);
      // The value -997 asks the user to log in, drops the pending action and starts the activity's
      // login check.
      if (i == -997)
      {
        this.activity.toastHelper.show(this.activity, "请登录后再操作", 0);
        this.activity.dataHelper = null;
        this.activity.checkLogin();
        return;
      }
      // Both 0 and -3 count as success, so in either case the pending action runs.
      if ((i == 0) || (i == -3))
      {
        if (this.activity.dataHelper != null)
          this.activity.dataHelper.onConfirm();
        this.activity.dataHelper = null;
        // An arg2 of 1 also starts DownloadService for the book whose id is in arg1, with
        // DownloadType 0 and an empty name.
        if (paramMessage.arg2 == 1)
        {
          this.activity.toastHelper.show(this.activity, "加入书架成功", 0);
          Intent localIntent = new Intent("com.jaltelio.QDReader.ACTION_DOWNLOAD_BOOK");
          localIntent.setClass(this.activity, DownloadService.class);
          localIntent.putExtra("QDBookId", paramMessage.arg1);
          localIntent.putExtra("BookName", "");
          localIntent.putExtra("DownloadType", 0);
          this.activity.startService(localIntent);
          return;
        }
        this.activity.toastHelper.show(this.activity, "加入书架成功", 0);
        return;
      }
      this.activity.dataHelper = null;
      this.activity.toastHelper.show(this.activity, localJSONObject.optString("msg"), 0);
      return;
    case 2:
      BaseActivity.dismissDialog(this.activity.progressDialog);
      // An arg1 of 0 means success, and arg2 carries the book id passed to TextReadActivity.
      if (paramMessage.arg1 == 0)
      {
        Intent localIntent = new Intent();
        localIntent.putExtra("QDBookId", paramMessage.arg2);
        localIntent.setClass(this.activity, TextReadActivity.class);
        this.activity.startActivity(localIntent);
        return;
      }
      this.activity.toastHelper.show(this.activity, "打开阅读失败，请检查网络", 0);
      return;
    case 3:
    }
    // Only what 3 reaches this point, since the other cases return; an arg1 of 1 is reported as
    // true and any other value as false, and nothing happens when no listener is set.
    if (BaseActivity.getLoginListener(this.activity) != null)
      BaseActivity.getLoginListener(this.activity).onResult(paramMessage.arg1 == 1);
  }
}
