/*
 * Stand-in for the Sina Weibo SDK's exception (com.weibo.sdk.android.WeiboException): a refused
 * request, with the Weibo error code.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	private final int statusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
