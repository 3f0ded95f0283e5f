/*
 * Stand-in for the Snda login SDK's delegate (automatic) login job: signs in again with the stored session
 * (AutoLoginTask through ApiContext.login) and answers the app's DelegateCallback; without a stored session
 * it answers -10801005 (the SDK has no login screen of its own here).
 */
package com.quararex.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quararex.login.AccountChecker;
import com.quararex.login.AutoTestSender;
import com.quararex.login.AutoLoginTask;
import com.quararex.login.openapi.callback.DelegateCallback;
import com.quararex.openapi.login.LoginFacade;

public final class BackClickListener implements Runnable, DelegateCallback {
	private final Context context;
	private final boolean report;
	private final com.quararex.openapi.login.callback.DelegateCallback callback;
	private final boolean forbiddenUI;

	public BackClickListener(Context context, boolean report,
			com.quararex.openapi.login.callback.DelegateCallback callback, boolean forbiddenUI) {
		this.context = context;
		this.report = report;
		this.callback = callback;
		this.forbiddenUI = forbiddenUI;
	}

	@Override
	public void run() {
		if (!AccountChecker.hasAutoLoginId(context)) {
			callBack(-10801005, LoginFacade.getErrorMessage(-10801005), null);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				new AutoLoginTask(context, BackClickListener.this, AccountChecker.getAccount()).execute();
			}
		});
	}

	@Override
	public void callBack(final int code, final String message, final String token) {
		if (report) {
			AutoTestSender.send(AutoTestSender.EVENT_TYPE, AutoTestSender.EVENT_NAME, !forbiddenUI, new String[] {
					AutoTestSender.CODE_KEY, "message" }, new Object[] { code, message });
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(code, message, token);
			}
		});
	}
}
