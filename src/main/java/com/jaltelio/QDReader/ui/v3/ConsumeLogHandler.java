/*
 * Main-thread handler for the consume log screen. Message 1 carries either a failure (arg1 -1) or
 * a JSONArray page of log entries. Pages are appended to the activity's growing consumeLogArray,
 * and the list is redrawn through the activity's static updateView.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;

final class ConsumeLogHandler extends Handler {
    final BookStore_UserCenter_ConsumeLogActivity activity;

ConsumeLogHandler(BookStore_UserCenter_ConsumeLogActivity activity) {
this.activity = activity;
}

public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 1:
		activity.loadingLayout.setVisibility(View.GONE);
		if (activity.loadMoreText != null) {
			activity.loadMoreText.setText("点击加载更多");
		}
		// On failure the footer is hidden and a short toast is shown, and the list keeps what it
		// had.
		if (msg.arg1 == -1) {
			activity.footerView.setVisibility(View.GONE);
			activity.toastHelper.showToast(activity, "加载失败，请检查网络", Toast.LENGTH_SHORT);
			return;
		}

		try {
			JSONArray jsonArray = (JSONArray) msg.obj;
			if (activity.consumeLogArray == null) {
				activity.consumeLogArray = new JSONArray();
			}
			// An empty page hides the footer (8 is View.GONE).
			if (jsonArray.length() == 0) {
				activity.footerView.setVisibility(8);
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				activity.consumeLogArray.put(jsonArray.getJSONObject(i));
			}
			activity.listView.setVisibility(View.VISIBLE);
			BookStore_UserCenter_ConsumeLogActivity.updateView(activity);
		} catch (Exception e) {
			e.printStackTrace();

			Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG).show();
			activity.footerView.setVisibility(8);

			return;
		}

		break;
	}
}
}
