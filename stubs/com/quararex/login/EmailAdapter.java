/*
 * Stand-in for the Snda login SDK's login log queue: records wait in memory until flush() hands them to
 * ApiContext for upload.
 */
package com.quararex.login;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class EmailAdapter {
	private static final List<LogRecord> pending = new ArrayList<LogRecord>();

	public static void addRecord(Context context, LogRecord record) {
		if (record == null) {
			return;
		}
		synchronized (pending) {
			pending.add(record);
		}
	}

	public static void flush(Context context, LogRecord last) {
		if (last != null) {
			addRecord(context, last);
		}
		List<LogRecord> records;
		synchronized (pending) {
			records = new ArrayList<LogRecord>(pending);
			pending.clear();
		}
		for (LogRecord record : records) {
			ApiContext.send(context, record);
		}
	}
}
