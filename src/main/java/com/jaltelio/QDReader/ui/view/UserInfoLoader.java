/*
 * Fetches user info through the owner's userCenterLoader on the thread running it, then posts the
 * JSON, even when null, as message 1 to the owner's handler.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class UserInfoLoader implements Runnable{
	
	final UserCenterView owner;
	
	UserInfoLoader(UserCenterView view) {
		owner = view;
	}
	
	public void run() {
		JSONObject jsonObject = owner.userCenterLoader.getUserInfo();
		Message msg = new Message();
		msg.what = 1;
		msg.obj = jsonObject;
		owner.handler.sendMessage(msg);
	}
}
