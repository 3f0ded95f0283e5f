/*
 * Stand-in for the Snda login SDK's SMS code login task: the passport stand-in signs the phone's account in
 * when the code is the one it sent (answer 0 with the number and the session token).
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountFilter;
import com.quararex.login.ApiContext;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;
import com.quararex.login.QueryParser;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.LoginCallback2;

public final class VerifyCodeLoginTask extends AsyncTask<String, Void, HttpResponse2> {
	private final Context context;
	private final String code;
	private final String token;
	private final LoginCallback2 callback;

	public VerifyCodeLoginTask(Context context, String code, String token, LoginCallback2 callback) {
		this.context = context;
		this.code = code == null ? "" : code.trim();
		this.token = token;
		this.callback = callback;
	}

	@Override
	protected HttpResponse2 doInBackground(String... params) {
		return DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/passport/mobile.shtm",
				"Action=verify&Uuid=" + token + "&Code=" + code, "UTF-8");
	}

	@Override
	protected void onPostExecute(HttpResponse2 resp) {
		if (!resp.isSuccess()) {
			callback.onError(resp.getCode(), LoginFacade.getErrorMessage(resp.getCode()), token, null);
			return;
		}
		String body = resp.getBody();
		String mobile = QueryParser.extract(body, "Mobile", "^$^");
		if ("0".equals(QueryParser.extract(body, "AuthenState", "^$^"))) {
			callback.onError(0, LoginFacade.getErrorMessage(0), mobile, ApiContext.saveSignIn(context, body));
			return;
		}
		int ret = Integer.parseInt(QueryParser.extract(body, "RetValue", "^$^"));
		String uuid = QueryParser.extract(body, "Uuid", "^$^");
		callback.onError(ret, QueryParser.extract(body, "DescMsg", "^$^"), uuid, uuid);
	}
}
