package com.jaltelio.QDReader.ui.dialog;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

final class UpgradeHandler extends Handler {
	final VipUpgradeView view;

	UpgradeHandler(VipUpgradeView view) {
		this.view = view;
	}

	private static void dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1 && msg.what != 2) {
			return;
		}
		dismiss(msg.what == 1 ? view.upgradeDialog : view.loadingDialog);
		JSONObject json = (JSONObject) msg.obj;
		if (json == null) {
			Toast.makeText(view.activity, msg.what == 1 ? "升级失败，请检查网络" : "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		view.responseJson = json;
		view.showResult();
		if (msg.what == 1) {
			Toast.makeText(view.activity, json.optString("Message"), Toast.LENGTH_SHORT).show();
		}
	}
}
