/*
 * Stand-in for the Sina Weibo SDK's friendships API: follow a user by screen name.
 */
package com.weibo.sdk.android.api;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class FriendshipsAPI extends WeiboAPI {
	public FriendshipsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void create(String screenName, RequestListener listener) {
		Bundle params = new Bundle();
		params.putString("screen_name", screenName);
		request("friendships/create", params, listener);
	}
}
