/*
 * Stand-in for the Snda login SDK's logout task: ends the stored session at the passport stand-in and
 * forgets it on the device, so the next start does not sign in automatically.
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountFilter;
import com.quararex.login.AccountManager;
import com.quararex.login.DialogCallback;
import com.quararex.login.HttpResponse2;
import com.quararex.login.StringUtils;

public final class ClearSessionTask extends AsyncTask<String, Void, HttpResponse2> {
	private final Context context;

	public ClearSessionTask(Context context) {
		this.context = context;
	}

	@Override
	protected HttpResponse2 doInBackground(String... params) {
		String key = AccountManager.getSessionKey(context);
		String account = AccountManager.get(context, "pt");
		if (StringUtils.isNotBlank(account)) {
			AccountManager.remove(context, account);
		}
		AccountManager.remove(context, "pt");
		if (StringUtils.isBlank(key)) {
			return new HttpResponse2(0);
		}
		return DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST + "/passport/logout.shtm",
				"SessionKey=" + key, "UTF-8");
	}
}
