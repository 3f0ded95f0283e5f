/*
 * Background task that calls the chapter API to buy a bag with the given action type and type id,
 * then posts message 1 to the activity's handler. arg1 carries the server's Result, or -1 when
 * there is no response or a parse error. obj carries the text to show.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class ExtendMonthBagTask implements Runnable {
	private final int actionType;
	private final int typeId;

    final ExtendMonthBagActivity activity;

	ExtendMonthBagTask(ExtendMonthBagActivity activity, int actionType, int typeId) {
		this.activity = activity;
		this.actionType = actionType;
		this.typeId = typeId;
	}

	public final void run() {
	  	JSONObject json = (new ChapterApi(activity.application, activity.bookId)) .buyUnitBag(actionType, typeId);
		Message message = new Message();
		message.what = 1;
		if (json == null) {
			message.arg1 = -1;
			message.obj  = "访问网络失败,请检查网络";
		} else {
			try {
				message.arg1 = json.getInt("Result");
				// A non-negative Result counts as success and gets the fixed success text. A
				// negative one passes the server's Message field through.
				if (message.arg1 >= 0) {
					message.obj = "扩容成功,月租包请在有效期内使用";
				} else {
					message.obj = json.getString("Message");
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.arg1 = -1;
				message.obj = "访问网络失败,请检查网络";
			}
		}
		ExtendMonthBagActivity.getHandler(activity).sendMessage(message);
	}
}
