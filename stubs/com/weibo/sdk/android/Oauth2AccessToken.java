/*
 * Stand-in for the Sina Weibo SDK's access token (com.weibo.sdk.android.Oauth2AccessToken): the token
 * and its expiry time (now + expires_in seconds).
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
			} catch (NumberFormatException e) {
				this.expiresTime = 0;
			}
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
