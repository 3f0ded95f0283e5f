/*
 * Stand-in for the Snda login SDK's login log record: the login type (state code), action, start time,
 * result code, duration, a flag and an extra text (message or account), sent to the SDK's log service.
 */
package com.quararex.login;

import android.content.Context;

import java.net.URLEncoder;

public final class LogRecord {
	private final String packageName;
	private final int type;
	private String action;
	private final long time;
	private final int code;
	private final long duration;
	private final int flag;
	private final String extra;

	public LogRecord(Context context, int type, String action, long time, int code, long duration, int flag,
			String extra) {
		this.packageName = context == null ? "" : context.getPackageName();
		this.type = type;
		this.action = action;
		this.time = time;
		this.code = code;
		this.duration = duration;
		this.flag = flag;
		this.extra = extra;
	}

	public LogRecord(Context context, int type, String action, long time, int code, long duration, int flag) {
		this(context, type, action, time, code, duration, flag, null);
	}

	public LogRecord(Context context, int type, String action, long time, int code, long duration, String extra) {
		this(context, type, action, time, code, duration, 0, extra);
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	String toQuery() {
		String text = extra == null ? "" : URLEncoder.encode(extra);
		return "app=" + packageName + "&type=" + type + "&action=" + action + "&time=" + time + "&code=" + code
				+ "&duration=" + duration + "&flag=" + flag + "&extra=" + text;
	}

	@Override
	public String toString() {
		return toQuery();
	}
}
