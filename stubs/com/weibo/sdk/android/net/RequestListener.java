/*
 * Stand-in for the Sina Weibo SDK's API request listener (com.weibo.sdk.android.net.RequestListener):
 * onComplete receives the service's JSON answer. A listener overrides the answers it cares about.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
	default void onComplete(String response) {
	}

	default void onIOException(IOException e) {
	}

	default void onError(WeiboException e) {
	}
}
