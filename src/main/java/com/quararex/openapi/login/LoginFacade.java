/*
 * Static entry points for login, logout, login state reporting and login feedback, all working
 * through the shared static fields AccountChecker.state and AccountChecker.startTime. Most login
 * methods first report their arguments through AutoTestSender. They do nothing further when the
 * callback is null. Each one wraps the caller's callback in a forwarding object and reports error
 * -10801099 when AccountChecker.isNetworkReady() is false; otherwise it starts an asynchronous
 * task or a new thread and returns at once. Several methods set or reset AccountChecker.state
 * before starting work, and loginFeedBack reads it to decide whether to record anything.
 */
package com.quararex.openapi.login;

import android.content.Context;

import com.quararex.login.AccountChecker;
import com.quararex.login.AccountManager;
import com.quararex.login.AppConfig;
import com.quararex.openapi.AuthChecker;
import com.quararex.login.AutoTestSender;
import com.quararex.openapi.BackClickListener;
import com.quararex.login.CallbackHolder;
import com.quararex.openapi.ClearLoginCacheTask;
import com.quararex.openapi.ClearSessionTask;
import com.quararex.openapi.DateFormatter2;
import com.quararex.login.EmailAdapter;
import com.quararex.login.ForwardingLoginCallback;
import com.quararex.openapi.GuidLoginTask;
import com.quararex.login.LogRecord;
import com.quararex.openapi.LoginFeedBackTask;
import com.quararex.login.LoginTask;
import com.quararex.openapi.MobileLoginTask;
import com.quararex.openapi.OkClickListener;
import com.quararex.login.AccountFilter;
import com.quararex.login.ServiceProvider;
import com.quararex.openapi.SndaLoginCallbackProxy;
import com.quararex.login.StringUtils;
import com.quararex.openapi.VerifyCodeLoginTask;
import com.quararex.openapi.login.callback.DelegateCallback;
import com.quararex.openapi.login.callback.LoginCallback;
import com.quararex.openapi.login.callback.LoginCallback2;
import com.quararex.openapi.login.callback.MobileLoginCallback;
import com.quararex.openapi.login.callback.SndaLoginCallback;

import java.util.Date;

/**
 * Has only static methods, so callers use it without creating an instance.
 */
public final class LoginFacade {
	/**
	 * Same flow as loginWithDelegate and loginByDelegateNoUI, but passes autoTestOnly true and
	 * forbiddenUI true to startDelegateLogin; the other two pass (true, false) and (false, true).
	 */
	public static void loginWithDelegateAuto(final DelegateCallback callBack,
			Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_DELEGATE_AUTO,
				AutoTestSender.TARGET, false, new String[] {
						"callBack", "needUI", "ctx", "attributes" },
				new Object[] { callBack, Boolean.valueOf(false), ctx,
						null });
		startDelegateLogin(callBack, ctx, true, true);
	}

	/**
	 * Sets up the account cache first, then initializes the session, and restores the session only
	 * after both setup calls.
	 */
	public static void init(Context context) {
		AccountManager.initAccountCache(context);
		AccountManager.initSession(context);
		AccountManager.restoreSession(context);
	}

	public static void loginWithCode(SndaLoginCallback callBack, String guid,
			String code, Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_BY_CODE, AutoTestSender.TARGET,
				false, new String[] { "callBack", "ctx", "guid",
						"code", "autologin", "needUI" }, new Object[] {
						callBack, ctx, guid, code, Boolean.valueOf(false),
						Boolean.valueOf(false) });
		// With a null callback the call ends after the AutoTestSender report, and no task is
		// started.
		if (callBack != null) {
			SndaLoginCallback pcallBack = new SndaLoginCallbackProxy(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				// The network error is delivered synchronously, on the caller's thread, before any
				// task exists.
				pcallBack.onError(ret, getErrorMessage(ret), null);
			} else {
				LoginTask loginTask = new LoginTask(guid, code, ctx, "",
						'\0');
				new DateFormatter2(ctx, pcallBack, false, true, loginTask)
						.execute(new String[0]);
			}
		}
	}

	/**
	 * Does nothing when the network is not ready; otherwise starts a ClearLoginCacheTask and,
	 * without waiting for it, writes a local log record.
	 */
	public static void reportLoginState(Context context) {
		if (AccountChecker.isNetworkReady()) {
			ClearLoginCacheTask task = new ClearLoginCacheTask(context);
			task.execute(new String[0]);
			// Connection type: 1 = wifi, 2 = mobile, 3 = ethernet, -1 = other
			int type = -1;
			if (AccountChecker.isWifi(context)) {
				type = 1;
			} else if (AccountChecker.isMobile(context)) {
				type = 2;
			} else if (AccountChecker.isEthernet(context)) {
				type = 3;
			}
			// The record's start time is the current time and its duration argument is 0L, so it
			// marks a moment rather than a span.
			long startTime = System.currentTimeMillis();
			LogRecord lr = new LogRecord(context, 65,
					"0",
					startTime, type, 0L, 0);
			EmailAdapter.addRecord(context, lr);
		}
	}

	public static void loginByPassword(SndaLoginCallback callBack, String guid,
			String password, Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_BY_PASSWORD, AutoTestSender.TARGET,
				false, new String[] { "callBack", "ctx", "guid",
						"password", "autologin", "needUI" },
				new Object[] { callBack, ctx, guid, password,
						Boolean.valueOf(true), Boolean.valueOf(false) });
		if (callBack != null) {
			SndaLoginCallback pcallBack = new SndaLoginCallbackProxy(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				pcallBack.onError(ret, getErrorMessage(ret), null);
			} else {
				// Passes the same DateFormatter2 flags (false, true) as loginWithCode; loginByGuid
				// passes (true, false) and loginByUserId passes (false, false).
				new DateFormatter2(ctx, pcallBack, false, true,
						new LoginTask(guid, password, ctx, "", (byte) 0)).
				execute(new String[0]);
			}
		}
	}

	/**
	 * Delegate login with autoTestOnly false and forbiddenUI true.
	 */
	public static void loginByDelegateNoUI(
			final DelegateCallback callBack, Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_DELEGATE,
				AutoTestSender.TARGET, false, new String[] { "callBack",
						"needUI", "ctx", "attributes" }, new Object[] {
						callBack, Boolean.valueOf(false), ctx, null });
		startDelegateLogin(callBack, ctx, false, true);
	}

	/**
	 * Unknown codes give an empty string, never null, so callers can pass the result straight to a
	 * callback.
	 */
	public static String getErrorMessage(int code) {
		if (AccountFilter.MESSAGES.containsKey(Integer.valueOf(code))) {
			return (String) AccountFilter.MESSAGES.get(Integer.valueOf(code));
		}
		return "";
	}

	/**
	 * The in-memory account, state and config are reset synchronously, while ClearSessionTask runs
	 * asynchronously and may still be running when logout returns.
	 */
	public static void logout(Context context) {
		AccountChecker.resetAccount();
		AccountChecker.clearState();
		AppConfig.resetConfig(context);
		ClearSessionTask task = new ClearSessionTask(context);
		task.execute(new String[0]);
	}

	public static void loginFeedBack(Context ctx, boolean success, int code,
			String message) {
		// When the network is not ready, nothing happens at all, not even the debug log.
		if (AccountChecker.isNetworkReady()) {
			com.quararex.login.LoginCallback.debug("OpenAPI", "loginFeedBack " + success + " " + code + " "
					+ message);
			AutoTestSender.send(AutoTestSender.FEEDBACK,
					AutoTestSender.FEEDBACK_TARGET, false, new String[] { "ctx",
							AutoTestSender.KEY_SUCCESS, AutoTestSender.KEY_CODE,
							AutoTestSender.KEY_MESSAGE }, new Object[] { ctx,
							Boolean.valueOf(success), Integer.valueOf(code),
							message });
			// No feedback is reported for these login states
			switch (AccountChecker.state) {
			case 10:
			case 70:
			case 80:
			case 90:
				return;
			default:
				// Elapsed milliseconds since the login began: if startTime was set 1500 ms ago,
				// feedBackTime is 1500. AccountChecker.startTime must be set here; a null value
				// would throw NullPointerException.
				long feedBackTime = new Date().getTime() - 
					AccountChecker.startTime.getTime() ;
				// The current state becomes the record type, and the feedback code and message are
				// stored with the elapsed time.
				LogRecord lr = new LogRecord(ctx, AccountChecker.state, "199",
						AccountChecker.startTime.getTime(), code, feedBackTime,
						message);
				EmailAdapter.addRecord(ctx, lr);
				// The same state value is also sent with the feedback, so it is read twice and
				// must not change in between.
				LoginFeedBackTask task = new LoginFeedBackTask(ctx, success, code,
						message, AccountChecker.state);
				task.execute(new String[0]);
				return;
			}
		}
	}

	public static void tryMobileLogin(final MobileLoginCallback callBack,
			Context ctx) {
		AutoTestSender.send(AutoTestSender.MOBILE_LOGIN, AutoTestSender.TARGET,
				true, new String[] { "callBack", "needUI",
						"tryMobileLoginTimes", "tryCustomMobileLogin",
						"showCountryList", "ctx", "attributes" },
				new Object[] { callBack, Boolean.valueOf(true),
						Integer.valueOf(1), Boolean.valueOf(true),
						Boolean.valueOf(true), ctx, null });
		if (callBack != null) {
			// ServiceProvider's onError takes four arguments, unlike the three-argument
			// SndaLoginCallback proxies.
			ServiceProvider p = new ServiceProvider(callBack);
			if (!AccountChecker.isNetworkReady()) {
				p.onError(-10801099,
						getErrorMessage(-10801099), null, null);
			} else {
				String userId = AuthChecker.getUserId(ctx);
				// Without a stored user id, mobile login cannot start: -10801309 is reported if a
				// login is required, otherwise -10801303.
				if (StringUtils.isEmpty(userId)) {
					if (AuthChecker.isLoginRequired(ctx)) {
						p.onError(
								-10801309,
								getErrorMessage(-10801309), null, null);
					} else {
						p.onError(-10801303, getErrorMessage(-10801303), null, null);
					}
				} else {
					AccountChecker.clearState();
					// State 15 is the value that loginByMobileNum, loginWithVerifyCode and
					// startDelegateLogin check for, so they keep it instead of writing their own
					// state.
					AccountChecker.state = 15;
					OkClickListener onOkListener = new OkClickListener(ctx, p);
					// OkClickListener runs on a new plain thread, so this method returns before
					// the mobile login attempt proceeds.
					new Thread(onOkListener).start();
				}
			}
		}
	}

	/**
	 * Delegate login with autoTestOnly true and forbiddenUI false.
	 */
	public static void loginWithDelegate(final DelegateCallback callBack,
			Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_DELEGATE, AutoTestSender.TARGET,
				false, new String[] { "callBack", "needUI", "ctx",
						"attributes" }, new Object[] { callBack,
						Boolean.valueOf(false), ctx, null });
		startDelegateLogin(callBack, ctx, true, false);
	}

	public static void loginByUserId(SndaLoginCallback callBack,
			String userId, String password, Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_BY_USER_ID, AutoTestSender.TARGET,
				false, new String[] { "callBack", "ctx", "attributes",
						"userId", "password", "autologin", "needUI" },
				new Object[] { callBack, ctx, null, userId, password,
						Boolean.valueOf(true), Boolean.valueOf(false) });
		if (callBack != null) {
			SndaLoginCallback pcallBack = new SndaLoginCallbackProxy(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				pcallBack.onError(ret, getErrorMessage(ret), null);
			} else {
				// State is cleared before it is set to 50, and the stored account info is cleared
				// before the task starts, so the task begins with no leftover account.
				AccountChecker.clearState();
				AccountChecker.state = 50;
				AccountManager.clearAccountInfo(ctx);
				new DateFormatter2(ctx, pcallBack, false, false,
						new LoginTask(userId, password, ctx, null)).
				execute(new String[0]);
			}
		}
	}

	/**
	 * The password arrives as an array and is joined by StringUtils.arrayToString only for the
	 * AutoTestSender report; LoginTask receives the array itself.
	 */
	public static void loginByGuid(SndaLoginCallback callBack, String guid,
			String[] password, Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_BY_GUID, AutoTestSender.TARGET, false,
				new String[] { "callBack", "ctx", "guid", "password",
						"autologin", "needUI" }, new Object[] { callBack,
						ctx, guid, StringUtils.arrayToString(password),
						Boolean.valueOf(true), Boolean.valueOf(false) });
		if (callBack != null) {
			SndaLoginCallback pcallBack = new SndaLoginCallbackProxy(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				pcallBack.onError(ret, getErrorMessage(ret), null);
			} else {
				new DateFormatter2(ctx, pcallBack, true, false, new LoginTask(
						guid, password, ctx, "")).execute(new String[0]);
			}
		}
	}

	public static void loginByMobileNum(LoginCallback2 callBack,
			String mobile, Context ctx) {
		AutoTestSender.send(AutoTestSender.LOGIN_BY_MOBILE, AutoTestSender.TARGET,
				false,
				new String[] { "callBack", "mobileNum", "needUI", "ctx",
						"attributes" }, new Object[] { callBack, mobile,
						Boolean.valueOf(false), ctx, null });
		if (callBack != null) {
			LoginCallback2 pcallBack = new ForwardingLoginCallback(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				pcallBack.onError(ret, getErrorMessage(ret), null, null);
			} else {
				// Here state is set to 60 before clearState runs, the reverse of the order in
				// loginByUserId. Both steps are skipped when state is 15.
				if (AccountChecker.state != 15) {
					AccountChecker.state = 60;
					AccountChecker.clearState();
				}
				AccountManager.clearAccountInfo(ctx);
				MobileLoginTask task = new MobileLoginTask(pcallBack, ctx,
						mobile);
				task.execute(new String[0]);
			}
		}
	}

	/**
	 * The token is reported under the key "uuid" and the code under "validateCode". Unlike
	 * loginByMobileNum, this method clears neither state nor account info.
	 */
	public static void loginWithVerifyCode(LoginCallback2 callBack,
			String token, String code, Context ctx) {
		AutoTestSender.send(AutoTestSender.VERIFY_CODE, AutoTestSender.TARGET, false,
				new String[] { "callBack", "ctx", "uuid",
						"validateCode", "needUI" }, new Object[] {
						callBack, ctx, token, code,
						Boolean.valueOf(false) });
		if (callBack != null) {
			LoginCallback2 pcallBack = new ForwardingLoginCallback(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				pcallBack.onError(ret, getErrorMessage(ret), null, null);
			} else {
				if (AccountChecker.state != 15) {
					AccountChecker.state = 60;
				}
				// VerifyCodeLoginTask takes code before token, the reverse of this method's
				// parameter order.
				VerifyCodeLoginTask task = new VerifyCodeLoginTask(ctx, code, token,
						pcallBack);
				task.execute(new String[0]);
			}
		}
	}

	/**
	 * Shared body of the three delegate entry points. Errors go through onResult, because
	 * DelegateCallback is wrapped by CallbackHolder rather than a proxy with onError.
	 */
	private static void startDelegateLogin(final DelegateCallback callBack,
			Context ctx, boolean autoTestOnly, boolean forbiddenUI) {
		if (callBack != null) {
			DelegateCallback pcallBack = new CallbackHolder(callBack);
			if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				pcallBack.onResult(ret, getErrorMessage(ret), null);
			} else {
				if (AccountChecker.state != 15) {
					AccountChecker.state = 40;
					AccountChecker.clearState();
				}
				// BackClickListener receives both flags unchanged and runs on a new thread, so the
				// caller never blocks.
				BackClickListener backListener = new BackClickListener(ctx,
						autoTestOnly, pcallBack, forbiddenUI);
				new Thread(backListener).start();
			}
		}
	}

	/**
	 * Sends no AutoTestSender report and calls the caller's callback directly, without a
	 * forwarding wrapper.
	 */
	public static void loginByName(LoginCallback callBack,
			String name, String password, Context context) {
		if (callBack != null) {
			// Argument checks come before the network check: an empty password while offline gives
			// -10801023, not -10801099.
			if (context == null || StringUtils.isEmpty(name)
					|| StringUtils.isEmpty(password)) {
				callBack.onError(-10801023, getErrorMessage(-10801023));
			} else if (!AccountChecker.isNetworkReady()) {
				int ret = -10801099;
				callBack.onError(ret, getErrorMessage(ret));
			} else {
				// Clears state without assigning a new AccountChecker.state value, unlike the
				// other login methods that start tasks.
				AccountChecker.clearState();
				GuidLoginTask task = new GuidLoginTask(callBack, name, password,
						context);
				task.execute(new String[0]);
			}
		}
	}
}
