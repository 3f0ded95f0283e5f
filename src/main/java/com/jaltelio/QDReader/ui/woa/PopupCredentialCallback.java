package com.jaltelio.QDReader.ui.woa;

import com.quararex.openapi.login.callback.SndaLoginCallback;

final class PopupCredentialCallback implements SndaLoginCallback {
	final LoginPopupwindowActivity activity;

	PopupCredentialCallback(LoginPopupwindowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVerifyResult(final int code, final String cardType,
			String sequence, final String url) {
		activity.lastText = sequence;

		String codeText = "弹验证码时的code:" + code;

		LoginPopupwindowActivity.cancelLoginProgress(activity);

		switch (code) {
		case -10801940:
			LoginPopupwindowActivity.showCaptchaDialog(activity, url);
			break;

		case -10801040:
			LoginPopupwindowActivity.showCaptchaDialog(activity, url);
			break;

		case -10801032:
			LoginPopupwindowActivity.showCaptchaDialog(activity, url);
			break;

		default:
			LoginPopupwindowActivity.showCaptchaDialog(activity, url);
			break;
		}
	}

	@Override
	public final void onQuestionResult(int code, String errorMsg,
			String text, String[] choices) {
		activity.lastText = text;

		switch (code) {
		case -10801030:
			LoginPopupwindowActivity.cancelLoginProgress(activity);
			activity.showSecurityCardDialog(choices, null);
			break;

		default:
			LoginPopupwindowActivity.cancelLoginProgress(activity);
			LoginPopupwindowActivity.showErrorDialog(activity, errorMsg
					+ " 错误码:" + code);
			break;
		}
	}

	@Override
	public final void onResult(int code, String errorMsg, String text,
			String prompt) {
		String codeText = "输入密保时的code:" + code;
		activity.lastText = text;
		switch (code) {
		case -10801020:
			LoginPopupwindowActivity.cancelLoginProgress(activity);
			activity.showDynamicPasswordDialog(prompt, null);
			break;

		case -10801010:
			LoginPopupwindowActivity.cancelLoginProgress(activity);
			activity.showDynamicPasswordDialog(null, prompt);
			break;

		default:
			LoginPopupwindowActivity.cancelLoginProgress(activity);
			LoginPopupwindowActivity.showErrorDialog(activity, errorMsg
					+ " 错误码:" + code);
			break;
		}
	}

	@Override
	public final void onError(int code, String errorMsg,
			String snAuthToken) {
		if ((code == 0) && (snAuthToken != null) && (snAuthToken.length() > 0)) {
			LoginPopupwindowActivity.startBackgroundLogin(activity, snAuthToken);
		} else {
			LoginPopupwindowActivity.cancelLoginProgress(activity);
			LoginPopupwindowActivity.showErrorDialog(activity, errorMsg
					+ " 错误码:" + code);
		}
	}
}
