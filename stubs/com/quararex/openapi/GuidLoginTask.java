/*
 * Stand-in for the Snda login SDK's registration task: creates the account at the passport stand-in and
 * answers the app's LoginCallback (0, or the refusal with its message).
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountFilter;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;
import com.quararex.login.QueryParser;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.LoginCallback;

import java.net.URLEncoder;

public final class GuidLoginTask extends AsyncTask<String, Void, HttpResponse2> {
	private final LoginCallback callback;
	private final String name;
	private final String password;
	private final Context context;

	public GuidLoginTask(LoginCallback callback, String name, String password, Context context) {
		this.callback = callback;
		this.name = name;
		this.password = password;
		this.context = context;
	}

	@Override
	protected HttpResponse2 doInBackground(String... params) {
		return DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/passport/register.shtm",
				"Account=" + URLEncoder.encode(name) + "&Pwd=" + URLEncoder.encode(password), "UTF-8");
	}

	@Override
	protected void onPostExecute(HttpResponse2 resp) {
		if (!resp.isSuccess()) {
			callback.onError(resp.getCode(), LoginFacade.getErrorMessage(resp.getCode()));
			return;
		}
		int code = Integer.parseInt(QueryParser.extract(resp.getBody(), "RetValue", "^$^"));
		String message = code == 0 ? "注册成功" : QueryParser.extract(resp.getBody(), "DescMsg", "^$^");
		callback.onError(code, message);
	}
}
