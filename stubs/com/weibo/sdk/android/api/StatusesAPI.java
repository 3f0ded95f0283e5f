/*
 * Stand-in for the Sina Weibo SDK's statuses API: post a status with a picture URL and a position.
 */
package com.weibo.sdk.android.api;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {
	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void uploadUrlText(String content, String url, String lat, String lon, RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("status", content);
		params.putString("url", url);
		params.putString("lat", lat);
		params.putString("long", lon);
		request("statuses/upload_url_text", params, listener);
	}
}
