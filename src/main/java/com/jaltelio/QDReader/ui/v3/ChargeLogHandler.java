/*
 * Handles the result of a charge-log page load on the activity's handler thread. Only messages
 * with what 1 are processed, and other codes fall through with no action. An arg1 of -1 means the
 * load failed. Otherwise obj must hold a JSONArray, whose entries are appended to the activity's
 * accumulated chargeLogArray before the list is shown and refreshed.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;

final class ChargeLogHandler extends Handler {
  final BookStore_UserCenter_ChargeLogActivity activity;

  ChargeLogHandler(BookStore_UserCenter_ChargeLogActivity paramBookStore_UserCenter_ChargeLogActivity)
  {
	  this.activity = paramBookStore_UserCenter_ChargeLogActivity;
  }

  public final void handleMessage(Message paramMessage) {
	  switch (paramMessage.what) {
	  case 1:
		  this.activity.loadingLayout.setVisibility(8);
		  // On failure the loading view is hidden and a short toast is shown; obj is never read.
		  if (paramMessage.arg1 == -1) {
			  this.activity.loadingLayout.setVisibility(8);
			  this.activity.toastHelper.show(this.activity, "加载失败，请检查网络", 0);
			  return;
		  }

		  try {
			  JSONArray localJSONArray = (JSONArray)paramMessage.obj;
			  // Created lazily on the first successful page; later pages append to it, so earlier
			  // rows stay in the list.
			  if (this.activity.chargeLogArray == null) {
				  this.activity.chargeLogArray = new JSONArray();
			  }
			  for (int i = 0; i < localJSONArray.length(); i++) {
				  this.activity.chargeLogArray.put(localJSONArray.getJSONObject(i));
			  }

			  this.activity.listView.setVisibility(0);
			  BookStore_UserCenter_ChargeLogActivity.updateView(this.activity);
			  return;
		  } catch (Exception localException) {
			  localException.printStackTrace();
			  Toast.makeText(this.activity, "加载失败，请检查网络", 1).show();
			  return;
		  }
	  }
  }
}
