package com.quararex.login;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.URLEncoder;

import org.json.JSONObject;

public final class LoginReporter {

	private static String encode(String str) {
		return (str == null || "".equals(str)) ? ""
				: URLEncoder.encode(str);
	}

	public static String autoLogin = "autoLogin";
	public static String mobileAutoLogin = "mobileAutoLogin";
	public static String mobileLogin = "mobileLogin";
	public static String getMobileSessionId = "getMobileSessionId";
	public static String expLogin = "expLogin";
	public static String customMobileLogin = "customMobileLogin";
	public static String validateCodeLogin = "validateCodeLogin";
	public static String pwdLogin = "pwdLogin";
	public static String eCardLogin = "eCardLogin";
	public static String eKeyLogin = "eKeyLogin";
	public static String ptVerifyCodeLogin = "ptVerifyCodeLogin";
	public static String fastLogin = "fastLogin";
	private static String appId = "";
	private static String deviceId;
	private static Context appContext;
	private static int reqCounter = 1;
	public static String unsetOp = null;
	public static String init = "init";
	public static String callback = "callback";
	public static String loginFeedBack = "loginFeedBack";
	public static String codeKey = "code";
	public static String loginOk = "loginOk";
	private static String contextId = "";
	public static String resultCodeKey = "resultCode";
	public static String tokenKey = "token";
	private static boolean pwdAutoLogin = false;

	public static void enablePwdAutoLogin() {
		LoginReporter.pwdAutoLogin = true;
	}

	public static void initialize(Context context) {
		if (LoginCallback.debugEnabled) {
			appContext = context;
			try {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					deviceId = telephonyManager.getDeviceId();
				}
			} catch (Exception e) {
				LoginCallback.error("AutoTestSender", "e", e);
			}
		}
	}

	public static void send(String newAppId, String op, boolean needUI, String[] keys, Object[] values) {
		if (LoginCallback.debugEnabled) {
			if (newAppId != null && !"".equals(newAppId)) {
				appId = newAppId;
			}
			String oldAppId = appId;
			if (init.equals(op)) {
				contextId = ContextIdFactory.create();
				reqCounter = 1;
				pwdAutoLogin = false;
			}
			try {
				JSONObject body = new JSONObject();
				if (keys != null && values != null && keys.length == values.length) {
					for (int i = 0; i < keys.length; i++) {
						body.put(keys[i], values[i]);
					}
				}
				int ret = body.optInt("resultCode", -1);
				if (ret == 0) {
					if (autoLogin.equals(oldAppId) && loginFeedBack.equals(op) && pwdAutoLogin) {
						body.put("token", "pwd autologin 没有token");
					}
					if ((pwdLogin.equals(oldAppId) || eCardLogin.equals(oldAppId) || eKeyLogin
							.equals(oldAppId)) && loginFeedBack.equals(op)) {
						body.put("token", "pwdlogin 没有token");
					}
				}
				Thread thread = new Thread(new ReportRunnable(oldAppId, op, needUI, body));
				thread.start();
			} catch (Exception e) {
				LoginCallback.error("AutoTestSender", "e", e);
			}
		}
	}

	static void send(String name, String op, boolean needUI, JSONObject body) {
		if (StringUtils.isBlank(contextId)) {
			LoginCallback.verbose("AutoTestSender", name + " " + op + " " + body.toString() + " 没有contextid");
		} else {
			String imei = deviceId;
			String appId = SessionCallback.getSessionKey();
			String endpointOS = "android";
			String currentTime = System.currentTimeMillis() + "";
			String contentId = contextId;
			String needUIstr = (needUI ? 1 : 0) + "";
			String reqId = (reqCounter++) + "";
			String bodyStr = body.toString();
			String urlPath = AccountFilter.HOST + "/selfchk/send.shtm";
			StringBuilder sendStr = new StringBuilder();
			sendStr.append("appId=" + encode(appId) + "&");
			sendStr.append("imei=" + encode(imei) + "&");
			sendStr.append("reqId=" + encode(reqId) + "&");
			sendStr.append("needUI=" + encode(needUIstr) + "&");
			sendStr.append("clientVersion=" + encode("2.5.1") + "&");
			sendStr.append("endpointOS=" + encode(endpointOS) + "&");
			sendStr.append("sendTime=" + encode(currentTime) + "&");
			sendStr.append("contextId=" + encode(contentId) + "&");
			sendStr.append("name=" + encode(name) + "&");
			sendStr.append("opName=" + encode(op) + "&");
			sendStr.append("body=" + encode(bodyStr));
			LoginCallback.verbose("AutoTestSender", sendStr.toString() + " " + body.toString());
			String site = AccountFilter.ACTIVE_URLS[AccountFilter.SLOT_A];
			if (appContext != null) {
				HttpSender.post(appContext, site, urlPath, sendStr.toString(), LoginController.callback);
			}
		}
	}
}
