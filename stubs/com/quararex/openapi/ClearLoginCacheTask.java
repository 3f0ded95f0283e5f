/*
 * Stand-in for the Snda login SDK's login state report: drops the temporary login data and reports the
 * account and whether it can sign in automatically.
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountChecker;
import com.quararex.login.AccountFilter;
import com.quararex.login.AccountManager;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;

import java.net.URLEncoder;

public final class ClearLoginCacheTask extends AsyncTask<String, Void, HttpResponse2> {
	private final Context context;

	public ClearLoginCacheTask(Context context) {
		this.context = context;
	}

	@Override
	protected HttpResponse2 doInBackground(String... params) {
		AccountManager.clearAccountInfo(context);
		String account = AccountChecker.getAccount();
		return DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/passport/state.shtm",
				"account=" + (account == null ? "" : URLEncoder.encode(account)) + "&auto="
						+ (AccountChecker.hasAutoLoginId(context) ? 1 : 0), "UTF-8");
	}
}
