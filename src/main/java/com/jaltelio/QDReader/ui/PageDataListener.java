/*
 * Forwards loaded page JSON to the ranking activity's handler5 as message 0, so the data is
 * processed on that handler's thread rather than inside the callback.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

import com.jaltelio.QDReader.ui.v3.view.DataCallback;

final class PageDataListener
  implements DataCallback
{
  final BookStore_PaiHang_Activity activity;

  PageDataListener(BookStore_PaiHang_Activity paramBookStore_PaiHang_Activity)
  {
    this.activity = paramBookStore_PaiHang_Activity;
  }

  @Override
  public final void onDataLoaded(JSONObject paramJSONObject)
  {
    Message localMessage = new Message();
    localMessage.what = 0;
    localMessage.obj = paramJSONObject;
    this.activity.handler5.sendMessage(localMessage);
  }
}
