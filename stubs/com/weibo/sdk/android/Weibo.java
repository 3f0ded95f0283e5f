/*
 * Stand-in for the Sina Weibo SDK's app handle (com.weibo.sdk.android.Weibo) and for the Weibo
 * service it talks to: it issues the access tokens of this app (one per authorisation, valid for a day),
 * records what is shared through the API stand-ins and answers them. No request leaves the device.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Weibo {
	static final long TOKEN_LIFETIME_SECONDS = 24 * 3600;
	private static Weibo instance;
	private static final Map<String, Long> issuedTokens = new HashMap<String, Long>();
	private static final List<Bundle> posts = new ArrayList<Bundle>();
	private static final SecureRandom random = new SecureRandom();

	private final String appKey;
	private final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null || !instance.appKey.equals(appKey)) {
			instance = new Weibo(appKey, redirectUrl);
		}
		return instance;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	/** Authorises this app: answers what the authorisation page would return. */
	public Bundle issueToken() {
		String token = "2.00" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		synchronized (issuedTokens) {
			issuedTokens.put(token, Long.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000L));
		}
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(TOKEN_LIFETIME_SECONDS));
		values.putString("uid", String.valueOf(Math.abs(token.hashCode())));
		return values;
	}

	/** Checks a token the way the Weibo service would; null when it is accepted. */
	public static WeiboException checkToken(Oauth2AccessToken accessToken) {
		Long expires;
		synchronized (issuedTokens) {
			expires = accessToken == null ? null : issuedTokens.get(accessToken.getToken());
		}
		if (expires == null) {
			return new WeiboException("invalid_access_token", 21332);
		}
		if (expires.longValue() < System.currentTimeMillis()) {
			return new WeiboException("expired_token", 21327);
		}
		return null;
	}

	/** Records one request the app made through the API stand-ins and returns its id. */
	public static long record(String api, Bundle params) {
		synchronized (posts) {
			params.putString("api", api);
			posts.add(params);
			return posts.size();
		}
	}

	/** What was shared so far (for tests). */
	public static List<Bundle> getRecorded() {
		synchronized (posts) {
			return new ArrayList<Bundle>(posts);
		}
	}
}
