/*
 * Stand-in for the Snda login SDK's log upload task: posts each record to the SDK's log service (through
 * DialogCallback); a record whose upload fails goes back to the queue unless it was an immediate upload.
 */
package com.quararex.login;

import android.content.Context;
import android.os.AsyncTask;

public final class LogUploadTask extends AsyncTask<LogRecord, Void, Integer> {
	private final Context context;
	private final boolean now;

	public LogUploadTask(Context context, boolean now) {
		this.context = context;
		this.now = now;
	}

	@Override
	protected Integer doInBackground(LogRecord... records) {
		int sent = 0;
		for (LogRecord record : records) {
			if (record == null) {
				continue;
			}
			HttpResponse2 resp = DialogCallback.post(context, AccountFilter.HOST, AccountFilter.HOST
					+ "/log/upload.shtm", record.toQuery(), "UTF-8");
			if (resp.isSuccess()) {
				sent++;
			} else if (!now) {
				EmailAdapter.addRecord(context, record);
			}
		}
		return Integer.valueOf(sent);
	}
}
