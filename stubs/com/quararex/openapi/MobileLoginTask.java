/*
 * Stand-in for the Snda login SDK's phone-number login task: asks the passport stand-in to send an SMS code
 * to the number; the answer -10801102 carries the id of that code (as text and token) for loginWithVerifyCode.
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountFilter;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;
import com.quararex.login.QueryParser;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.LoginCallback2;

public final class MobileLoginTask extends AsyncTask<String, Void, HttpResponse2> {
	private final LoginCallback2 callback;
	private final Context context;
	private final String mobile;

	public MobileLoginTask(LoginCallback2 callback, Context context, String mobile) {
		this.callback = callback;
		this.context = context;
		this.mobile = mobile == null ? "" : mobile.trim();
	}

	@Override
	protected HttpResponse2 doInBackground(String... params) {
		return DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/passport/mobile.shtm",
				"Action=send&Mobile=" + mobile, "UTF-8");
	}

	@Override
	protected void onPostExecute(HttpResponse2 resp) {
		if (!resp.isSuccess()) {
			callback.onError(resp.getCode(), LoginFacade.getErrorMessage(resp.getCode()), null, mobile);
			return;
		}
		String body = resp.getBody();
		int code = Integer.parseInt(QueryParser.extract(body, "RetValue", "^$^"));
		String uuid = QueryParser.extract(body, "Uuid", "^$^");
		callback.onError(code, QueryParser.extract(body, "DescMsg", "^$^"), uuid, uuid);
	}
}
