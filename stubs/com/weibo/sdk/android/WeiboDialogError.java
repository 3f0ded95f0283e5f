/*
 * Stand-in for the Sina Weibo SDK's authorisation page error (com.weibo.sdk.android.WeiboDialogError).
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
	private final int errorCode;
	private final String failingUrl;

	public WeiboDialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFailingUrl() {
		return failingUrl;
	}
}
