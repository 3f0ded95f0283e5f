/*
 * Stand-in for the Snda login SDK's self-check front: the names and operations of the SDK calls it reports,
 * forwarded to LoginReporter (which only sends when debugging is on).
 */
package com.quararex.login;

public final class AutoTestSender {
	public static final String TARGET = LoginReporter.init;
	public static final String FEEDBACK_TARGET = LoginReporter.loginFeedBack;
	public static final String LOGIN_DELEGATE_AUTO = LoginReporter.autoLogin;
	public static final String LOGIN_DELEGATE = LoginReporter.fastLogin;
	public static final String LOGIN_BY_CODE = LoginReporter.ptVerifyCodeLogin;
	public static final String LOGIN_BY_PASSWORD = LoginReporter.eKeyLogin;
	public static final String LOGIN_BY_USER_ID = LoginReporter.pwdLogin;
	public static final String LOGIN_BY_GUID = LoginReporter.eCardLogin;
	public static final String MOBILE_LOGIN = LoginReporter.mobileAutoLogin;
	public static final String LOGIN_BY_MOBILE = LoginReporter.customMobileLogin;
	public static final String VERIFY_CODE = LoginReporter.validateCodeLogin;
	public static final String FEEDBACK = LoginReporter.unsetOp;
	public static final String EVENT_TYPE = LoginReporter.unsetOp;
	public static final String EVENT_NAME = LoginReporter.callback;
	public static final String CATEGORY = LoginReporter.unsetOp;
	public static final String REPORT_TAG = LoginReporter.fastLogin;
	public static final String PREFIX_1 = LoginReporter.eKeyLogin;
	public static final String PREFIX_2 = LoginReporter.mobileLogin;
	public static final String PREFIX_3 = LoginReporter.eCardLogin;
	public static final String SUFFIX = LoginReporter.callback;
	public static final String KEY_SUCCESS = "success";
	public static final String KEY_CODE = LoginReporter.resultCodeKey;
	public static final String KEY_MESSAGE = "message";
	public static final String CODE_KEY = LoginReporter.resultCodeKey;
	public static final String ERR_CODE_KEY = LoginReporter.resultCodeKey;

	public static void send(String name, String op, boolean needUI, String[] keys, Object[] values) {
		LoginReporter.send(name, op, needUI, keys, values);
	}
}
