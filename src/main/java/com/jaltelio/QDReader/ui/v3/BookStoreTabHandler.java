/*
 * Handles the tab-list response on the main thread. Message 0 hides the loading view, then either
 * shows a toast or stores the tabs and asks the activity to build them.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookStoreTabHandler extends Handler
{
  final BookStore_SiteType_Activity activity;

  BookStoreTabHandler(BookStore_SiteType_Activity paramBookStore_SiteType_Activity)
  {
    this.activity = paramBookStore_SiteType_Activity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.activity.loadingLayout.setVisibility(8);
      JSONObject localJSONObject = (JSONObject)paramMessage.obj;
      // A null payload means there was no response; the fixed network-failure toast is shown and
      // the tabs stay untouched.
      if (localJSONObject == null)
      {
        Toast.makeText(this.activity, "加载失败,请检查网络", 0).show();
        return;
      }
      String str = localJSONObject.optString("Message");
      int i = localJSONObject.optInt("Result");
      if (i != 0)
      {
        Toast.makeText(this.activity, str, 0).show();
        return;
      }
      // The array is reset to empty first, so a successful response without a Tabs key yields zero
      // tabs rather than stale ones.
      this.activity.tabArray = new JSONArray();
      if ((i == 0) && (localJSONObject.has("Tabs")))
        this.activity.tabArray = localJSONObject.optJSONArray("Tabs");
      BookStore_SiteType_Activity.populateTabs(this.activity);
      break;
    default:
      break;
    }
  }
}
