/*
 * Stand-in for the Snda login SDK's account login task: runs the passport login (LoginTask) off the main
 * thread, logs it, and gives the app's callback the result or the next step the passport asks for
 * (e-key code, security card positions, check code).
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AccountChecker;
import com.quararex.login.AccountManager;
import com.quararex.login.EmailAdapter;
import com.quararex.login.LogRecord;
import com.quararex.login.LoginTask;
import com.quararex.login.StringUtils;
import com.quararex.openapi.login.LoginFacade;
import com.quararex.openapi.login.callback.SndaLoginCallback;
import com.quararex.woa.LoginResult;

public final class DateFormatter2 extends AsyncTask<String, Void, LoginResult> {
	private final Context context;
	private final SndaLoginCallback callback;
	private final boolean ecardStep;
	private final boolean ekeyStep;
	private final LoginTask task;
	private long startTime;

	public DateFormatter2(Context context, SndaLoginCallback callback, boolean ecardStep, boolean ekeyStep,
			LoginTask task) {
		this.context = context;
		this.callback = callback;
		this.ecardStep = ecardStep;
		this.ekeyStep = ekeyStep;
		this.task = task;
	}

	@Override
	protected LoginResult doInBackground(String... params) {
		startTime = System.currentTimeMillis();
		return task.execute();
	}

	@Override
	protected void onPostExecute(LoginResult result) {
		int code = result.code;
		String message = StringUtils.isNotBlank(result.text) ? result.text : LoginFacade.getErrorMessage(code);
		String step = ecardStep ? "ecard" : ekeyStep ? "ekey" : "pwd";
		EmailAdapter.addRecord(context, new LogRecord(context, AccountChecker.state, step, startTime, code,
				System.currentTimeMillis() - startTime, message));
		EmailAdapter.flush(context, null);
		switch (code) {
		case 0:
			AccountChecker.setAccount(AccountManager.get(context, "pt"));
			callback.onError(0, message, result.sessionId);
			break;
		case -10801010:
			callback.onResult(code, message, result.guid, result.randomNum);
			break;
		case -10801020:
			callback.onResult(code, message, result.guid, result.challenge);
			break;
		case -10801030:
			callback.onQuestionResult(code, message, result.guid, result.ecardPos);
			break;
		case -10801040:
			callback.onVerifyResult(code, message, result.guid, result.checkCodeUrl);
			break;
		default:
			callback.onError(code, message, null);
			break;
		}
	}
}
