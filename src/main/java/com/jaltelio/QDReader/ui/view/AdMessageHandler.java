/*
 * Handles message code 1 by closing the owner's progress dialog if it is showing and then opening
 * an error dialog. The dialog text is the "Message" field of msg.obj parsed as JSON, or a fixed
 * network-failure text when obj is null or does not parse.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class AdMessageHandler extends Handler {

	final AdView owner;

	AdMessageHandler(AdView adView) {
		owner = adView;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if ((owner.progressDialog != null)
					&& (owner.progressDialog.isShowing()))
				owner.progressDialog.dismiss();
			if (msg.obj != null) {
				String errorText = msg.obj.toString();
				try {
					JSONObject error = new JSONObject(errorText);
					AdView.showErrorDialog(owner, error.optString("Message"));
				} catch (Exception e) {
					e.printStackTrace();
					AdView.showErrorDialog(owner, "加载失败，请检查网络");
				}
			} else {
				AdView.showErrorDialog(owner, "加载失败，请检查网络");
			}
			break;
		}
	}
}
