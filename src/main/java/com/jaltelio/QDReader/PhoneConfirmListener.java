/*
 * A Runnable that SecurityListener hands to the activity's runInBackground. It fetches the URL
 * with NetworkUtil.httpGet and posts the response text, as a Message with what = 1, to that
 * listener's handler.
 */
package com.jaltelio.QDReader;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

final class PhoneConfirmListener implements Runnable {
	final SecurityListener listener;
	private final String url;

	PhoneConfirmListener(
			SecurityListener securityListener,
			String url) {
		listener = securityListener;
		this.url = url;
	}

	@Override
	public final void run() {
		String result = NetworkUtil.httpGet(listener.activity, url);
		String logMessage = "访问:" + url + ",结果:" + result;
		final Message handlerMessage = new Message();
		handlerMessage.what = 1;
		handlerMessage.obj = result;
		SecurityListener.getHandler(listener)
		.sendMessage(handlerMessage);
	}
}
