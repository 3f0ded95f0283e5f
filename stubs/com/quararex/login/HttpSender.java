/*
 * Stand-in for the Snda login SDK's asynchronous poster: sends on a worker thread through DialogCallback
 * and hands the answer (code, path, body) to the given LoginController.
 */
package com.quararex.login;

import android.content.Context;

public final class HttpSender {
	public static void post(final Context context, final String site, final String path, final String body,
			final LoginController callback) {
		new Thread(new Runnable() {
			public void run() {
				HttpResponse2 resp = DialogCallback.post(context, site, path, body, "UTF-8");
				if (callback != null) {
					callback.post(resp.getCode(), path, resp.getBody());
				}
			}
		}).start();
	}
}
