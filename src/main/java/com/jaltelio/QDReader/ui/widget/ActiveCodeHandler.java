package com.jaltelio.QDReader.ui.widget;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class ActiveCodeHandler extends Handler {
	final CustomActiveCodeMgrDialog dialog;

	ActiveCodeHandler(CustomActiveCodeMgrDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
			dialog.progressDialog.dismiss();
		}
		JSONObject json = (JSONObject) msg.obj;
		if (json == null) {
			dialog.hasException = true;
			dialog.errorShown = false;
			dialog.errorMessage = "网络连接失败，请稍后再试";
		} else if (json.optInt("Result", -1) == 0) {
			dialog.hasException = false;
			dialog.status = 2;
			dialog.result = json;
		} else {
			dialog.hasException = true;
			dialog.errorShown = false;
			dialog.errorMessage = json.optString("Message", "激活码验证失败");
		}
		CustomActiveCodeMgrDialog.refreshView(dialog);
	}
}
