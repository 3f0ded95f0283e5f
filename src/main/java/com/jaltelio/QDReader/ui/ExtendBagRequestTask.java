/*
 * Submits an extend-bag purchase through ChapterApi and reports the outcome to the activity's
 * handler as a what 2 message. arg1 holds the server's Result and obj holds the text to show. A
 * null response, or one missing Result or Message, becomes arg1 -1 with a network-failure text.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class ExtendBagRequestTask implements Runnable {

	ExtendBagRequestTask(ExtendBagActivity activity, int actionType,
			int typeId) {
		this.activity = activity;
		this.actionType = actionType;
		this.typeId = typeId;
	}

	final ExtendBagActivity activity;
	private final int actionType;
	private final int typeId;

	public final void run() {
		ChapterApi ca = new ChapterApi(activity.application);
		JSONObject json = ca.buyUnitBag(actionType, typeId);
		Message msg = new Message();
		msg.what = 2;
		if (json == null) {
			msg.arg1 = -1;
			msg.obj = "访问网络失败,请检查网络";
		} else {
			try {
				msg.arg1 = json.getInt("Result");
				// Any Result of 0 or more counts as success and gets a fixed success text; a
				// negative Result shows the server's own Message.
				if (msg.arg1 >= 0)
					msg.obj = "扩容成功,月租包请在有效期内使用";
				else
					msg.obj = json.getString("Message");
			} catch (Exception ex) {
				ex.printStackTrace();
				msg.arg1 = -1;
				msg.obj = "访问网络失败,请检查网络";
			}
		}
		ExtendBagActivity.getHandler(activity).sendMessage(msg);
	}

}
