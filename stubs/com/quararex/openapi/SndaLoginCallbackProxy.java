/*
 * Stand-in for the Snda login SDK's proxy of the account login callback: reports each result to the
 * self-check (LoginReporter) and forwards it to the app's callback.
 */
package com.quararex.openapi;

import com.quararex.login.AutoTestSender;
import com.quararex.openapi.login.callback.SndaLoginCallback;

public final class SndaLoginCallbackProxy implements SndaLoginCallback {
	private final SndaLoginCallback delegate;

	public SndaLoginCallbackProxy(SndaLoginCallback callback) {
		this.delegate = callback instanceof SndaLoginCallbackProxy ? ((SndaLoginCallbackProxy) callback).delegate
				: callback;
	}

	private static void report(int code, String message) {
		AutoTestSender.send(AutoTestSender.EVENT_TYPE, AutoTestSender.EVENT_NAME, false, new String[] {
				AutoTestSender.CODE_KEY, "message" }, new Object[] { code, message });
	}

	@Override
	public void onError(int code, String message, String token) {
		report(code, message);
		delegate.onError(code, message, token);
	}

	@Override
	public void onResult(int code, String message, String guid, String challenge) {
		report(code, message);
		delegate.onResult(code, message, guid, challenge);
	}

	@Override
	public void onQuestionResult(int code, String message, String guid, String[] positions) {
		report(code, message);
		delegate.onQuestionResult(code, message, guid, positions);
	}

	@Override
	public void onVerifyResult(int code, String message, String guid, String checkCodeUrl) {
		report(code, message);
		delegate.onVerifyResult(code, message, guid, checkCodeUrl);
	}
}
