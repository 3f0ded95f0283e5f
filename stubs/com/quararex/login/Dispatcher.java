/*
 * Stand-in for the Snda login SDK's report dispatcher: sends a typed report (type, parameters) to the SDK's
 * data collection service through DialogCallback, on a worker thread (DispatchRunnable).
 */
package com.quararex.login;

import android.content.Context;

public final class Dispatcher {
	private final Context context;

	public Dispatcher(Context context) {
		this.context = context;
	}

	static Dispatcher getClient(Dispatcher dispatcher) {
		return dispatcher;
	}

	public void dispatch(int type, String parameters) {
		new Thread(new DispatchRunnable(this, type, parameters)).start();
	}

	void send(int type, String parameters, LoginController callback) {
		HttpResponse2 resp = DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST
				+ "/datacollect/sendBase64.shtm", "type=" + type + "&" + parameters, "UTF-8");
		if (callback != null) {
			callback.post(resp.getCode(), String.valueOf(type), resp.getBody());
		}
	}
}
