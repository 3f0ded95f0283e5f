package com.quararex.login;

import android.content.Context;

public final class ApiContext {

	/**
	 * 用保存的会话自动登录：sessionKey 为空时用 account（为空时为上次登录的帐号）保存的会话
	 */
	public static QueryParser login(Context context, String sessionKey, String account) {
		String name = StringUtils.isBlank(account) ? AccountManager.get(context, "pt") : account;
		String key = sessionKey;
		if (StringUtils.isBlank(key) && StringUtils.isNotBlank(name)) {
			key = TokenEncryptor.decrypt(name, AccountManager.get(context, name));
		}
		if (StringUtils.isBlank(key)) {
			return new QueryParser(-10801005, null);
		}
		HttpResponse2 resp = DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST
				+ "/passport/login.shtm", "SessionKey=" + key + "&RequestCode=205", "GB2312");
		if (!resp.isSuccess()) {
			return new QueryParser(resp.getCode(), null);
		}
		String body = resp.getBody();
		if (!"0".equals(QueryParser.extract(body, "AuthenState", "^$^"))) {
			String ret = QueryParser.extract(body, "RetValue", "^$^");
			return new QueryParser(ret == null ? -10801003 : Integer.parseInt(ret), null);
		}
		return new QueryParser(0, saveSignIn(context, body));
	}

	/**
	 * 保存通行证登录成功的应答（帐号、会话密钥），返回会话 id
	 */
	public static String saveSignIn(Context context, String body) {
		String signedIn = QueryParser.extract(body, "Account", "^$^");
		if (StringUtils.isNotBlank(signedIn)) {
			AccountManager.put(context, "pt", signedIn, true);
			AccountManager.put(context, signedIn, TokenEncryptor.encrypt(signedIn,
					QueryParser.extract(body, "SESSIONKEY", "^$^")));
			AccountChecker.setAccount(signedIn);
		}
		return QueryParser.extract(body, "SessionID", "^$^");
	}

	/**
	 * 立刻上报
	 */
	public static void sendNow(Context context, LogRecord log) {
		LogUploadTask task = new LogUploadTask(context, true);
		task.execute(new LogRecord[] { log });
	}

	/**
	 * 普通等待上报，context 或 log 为空时不处理
	 */
	public static void send(Context context, LogRecord log) {
		if (null == context || null == log) {
			return;
		}
		LogUploadTask task = new LogUploadTask(context, false);
		task.execute(new LogRecord[] { log });
	}
}
