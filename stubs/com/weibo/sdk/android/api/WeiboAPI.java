/*
 * Stand-in for the Sina Weibo SDK's API base class (com.weibo.sdk.android.api.WeiboAPI): checks the token
 * with the Weibo stand-in, records the request there, and answers the listener on a worker thread, as the
 * SDK's asynchronous requests do.
 */
package com.weibo.sdk.android.api;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeiboAPI {
	protected final Oauth2AccessToken accessToken;

	public WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	protected void request(final String api, final Bundle params, final RequestListener listener) {
		new Thread(new Runnable() {
			public void run() {
				WeiboException refused = Weibo.checkToken(accessToken);
				if (refused != null) {
					if (listener != null) {
						listener.onError(refused);
					}
					return;
				}
				long id = Weibo.record(api, params);
				JSONObject answer = new JSONObject();
				try {
					answer.put("id", id);
					for (String key : params.keySet()) {
						answer.put(key, params.get(key));
					}
				} catch (JSONException e) {
				}
				if (listener != null) {
					listener.onComplete(answer.toString());
				}
			}
		}).start();
	}
}
