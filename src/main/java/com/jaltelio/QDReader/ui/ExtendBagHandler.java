/*
 * Routes two kinds of message to the activity: what 1 carries a JSON load result that is stored as
 * bag info and acted on by its Result code; what 2 closes the progress dialog and shows the
 * message text.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class ExtendBagHandler extends Handler {

	ExtendBagHandler(ExtendBagActivity activity) {
		this.activity = activity;
	}

	final ExtendBagActivity activity;

	public final void handleMessage(Message msg) {
		if (msg == null)
			return;
		switch (msg.what) {
		case 1:
			JSONObject json = (JSONObject) msg.obj;
			try {
				if (json == null) {
					Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_LONG)
							.show();
					return;
				}

				activity.bagInfo = json.optJSONObject("Data");

				// A Result of -1 triggers a login check and 0 applies the bag info; any other code
				// only keeps the stored Data.
				if (json.getInt("Result") == -1) {
					activity.checkLogin();
				} else if (json.getInt("Result") == 0) {
					ExtendBagActivity.applyBagInfo(activity);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		case 2:
			if (activity.progressDialog2 != null
					&& activity.progressDialog2.isShowing()) {
				activity.progressDialog2.dismiss();
			}
			// A non-negative arg1 finishes the activity after showing the text.
			if (msg.arg1 >= 0) {

				if (msg.obj != null)
					activity.showMessage(msg.obj.toString(), "我知道了", null,
							null);

				activity.finish();
			} else {
				if (msg.obj != null)
					activity.showMessage(msg.obj.toString(), null, "我知道了", "提示");
			}
			break;
		}
	}
}
