/*
 * Fetches a URL over HTTP through NetworkUtil and parses the response body as a JSON object, using
 * the activity given at construction for the network check and the request.
 */
package com.jaltelio.QDReader.net;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;

import org.json.JSONObject;

public final class JsonFetcher {
	BaseActivity activity;

	public JsonFetcher(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns null when no network is available, when the body is null or empty, or when any
	 * request or parse error is thrown.
	 */
	public final JSONObject fetch(String url) {
		JSONObject jsonObject = null;
		if (NetworkUtil.isNetworkAvailable(activity)) {
			try {
				String jsonString = NetworkUtil.httpGet(activity, url);
				if (jsonString != null && jsonString.length() != 0) {
					jsonObject = new JSONObject(jsonString);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	public final JSONObject fetchJson(String url) {
		return fetch(url);
	}
}
