/*
 * Sends the exchange request for the user center's current actionCode, reached through the confirm
 * listener and the user-center listener, and shows the server's "Message" as a long toast.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class ExchangeRunnable implements Runnable {

	final DialogConfirmListener owner;

	ExchangeRunnable(DialogConfirmListener confirmListener) {
		owner = confirmListener;
	}

	public final void run() {
		JSONObject json = UserCenterClickListener.getOwner(DialogConfirmListener.getOwner(owner)).userCenterLoader.requestJson(
				"http://api.bookstore.example/BookStoreAPI/ExchangeDuShuQuan.ashx?actionCode="
				+ UserCenterClickListener.getOwner(DialogConfirmListener.getOwner(owner)).actionCode, "UTF-8");
		try {
			String msgString = json.getString("Message");
			if (msgString != null) {
				// A Toast needs a Looper on the calling thread, so this worker thread prepares
				// one, and loop() then runs that thread's message queue so the toast is handled.
				Looper.prepare();
				Toast.makeText(UserCenterClickListener.getOwner(DialogConfirmListener.getOwner(owner)).getContext(),
						msgString, Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
