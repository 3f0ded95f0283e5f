/*
 * Stand-in for the Snda login SDK's re-authentication task of the fast login: logs in again with the
 * session and gives the result to the fast login callback.
 */
package com.quararex.login;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.openapi.callback.ErrorCallback;
import com.quararex.openapi.login.LoginFacade;

final class FastLoginAuthTask extends AsyncTask<String, Void, QueryParser> {
	private final Context context;
	private final ErrorCallback callback;
	private final String sessionId;

	FastLoginAuthTask(Context context, ErrorCallback callback, String sessionId) {
		this.context = context;
		this.callback = callback;
		this.sessionId = sessionId;
	}

	@Override
	protected QueryParser doInBackground(String... params) {
		return ApiContext.login(context, sessionId, null);
	}

	@Override
	protected void onPostExecute(QueryParser result) {
		callback.callBack(result.code, LoginFacade.getErrorMessage(result.code), AccountChecker.getAccount(),
				result.account);
	}
}
