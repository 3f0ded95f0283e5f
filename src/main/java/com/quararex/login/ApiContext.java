package com.quararex.login;

import android.content.Context;

public final class ApiContext {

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
