/*
 * Stand-in for the Sina Weibo SDK's single sign-on handler (com.weibo.sdk.android.sso.SsoHandler). There is
 * no Weibo app or authorisation page: authorize() has the Weibo stand-in issue a token and hands it to the
 * listener on the main thread; handleAuthResult answers the result of an authorisation activity, if any.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;

public class SsoHandler {
	private final Activity activity;
	private final Weibo weibo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	public void authorize(final WeiboAuthListener listener) {
		this.listener = listener;
		final Bundle values = weibo.issueToken();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void handleAuthResult(int requestCode, int resultCode, Intent data) {
		if (listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
				&& data.getExtras().getString("access_token") != null) {
			listener.onComplete(data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			listener.onError(new WeiboDialogError("authorize failed", resultCode, weibo.getRedirectUrl()));
		}
	}
}
