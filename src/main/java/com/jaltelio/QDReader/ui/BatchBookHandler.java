/*
 * Main-thread handler for the batch book screen: message 0 closes any progress dialog, sets
 * RESULT_OK (-1) and finishes the activity, and every other code is ignored.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.DialogUtil;

final class BatchBookHandler extends Handler
{
  final BatchBookActivity activity;

  BatchBookHandler(BatchBookActivity paramBatchBookActivity)
  {
    this.activity = paramBatchBookActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    switch (i)
    {
    default:
      return;
    case 0:
    }
    if (this.activity.progressDialog != null)
      DialogUtil.dismiss(this.activity.progressDialog);
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
