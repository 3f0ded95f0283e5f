/*
 * Main-thread handler for charge list results. For message 1 it saves a successful JSON reply as
 * Charge.json under the book cache directory, then reloads the charge list; other codes are
 * ignored.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.util.DbFileCopier;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeMainHandler extends Handler
{
  final ChargeMainActivity activity;

  ChargeMainHandler(ChargeMainActivity paramChargeMainActivity)
  {
    this.activity = paramChargeMainActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
    }
    try
    {
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      // A null reply, or one whose Result is not 0, is not saved but still triggers the reload. A
      // missing Result key throws JSONException, which skips the reload.
      if ((localJSONObject != null) && (localJSONObject.getInt("Result") == 0))
      {
        String str = this.activity.application.getBookCache().getBookDir() + "Charge.json";
        DbFileCopier.saveToFile(new File(str), localJSONObject.toString());
      }
      ChargeMainActivity.reloadChargeList(this.activity);
      return;
    }
    catch (JSONException localJSONException)
    {
    }
  }
}
