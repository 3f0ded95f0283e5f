/*
 * Stand-in for the Snda login SDK's feedback task: tells the passport stand-in whether the app accepted the
 * login (success, code, message, login state).
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountChecker;
import com.quararex.login.AccountFilter;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;

import java.net.URLEncoder;

public final class LoginFeedBackTask extends AsyncTask<String, Void, HttpResponse2> {
	private final Context context;
	private final boolean success;
	private final int code;
	private final String message;
	private final int state;

	public LoginFeedBackTask(Context context, boolean success, int code, String message, int state) {
		this.context = context;
		this.success = success;
		this.code = code;
		this.message = message;
		this.state = state;
	}

	@Override
	protected HttpResponse2 doInBackground(String... params) {
		String account = AccountChecker.getAccount();
		return DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/passport/feedback.shtm",
				"success=" + (success ? 1 : 0) + "&code=" + code + "&state=" + state + "&account="
						+ (account == null ? "" : URLEncoder.encode(account)) + "&message="
						+ (message == null ? "" : URLEncoder.encode(message)), "UTF-8");
	}
}
