/*
 * Stand-in for the Snda login SDK's start-up check: asks the SDK's configuration service (through
 * DialogCallback) whether the app may use the SDK; true when it answers resultCode 0.
 */
package com.quararex.woa;

import android.content.Context;

import com.quararex.login.AccountFilter;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;

import org.json.JSONObject;

public final class LoginRunnable {
	public static boolean login(Context context) {
		HttpResponse2 resp = DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/config.shtm",
				"appId=" + AppInfo.getAppId(context) + "&product=" + AppInfo.getProductId(context), "UTF-8");
		if (!resp.isSuccess()) {
			return false;
		}
		try {
			return new JSONObject(resp.getBody()).optInt("resultCode", -1) == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
