/*
 * Stand-in for the Snda login SDK's data collection job: stores the event and sends what is due
 * (AnalyzeAgent.sendStored) on the agent's worker thread.
 */
package com.quararex.login;

import android.content.Context;

import org.json.JSONObject;

final class ReportDispatcher implements Runnable {
	private final Context context;
	private final JSONObject event;

	ReportDispatcher(Context context, JSONObject event) {
		this.context = context;
		this.event = event;
	}

	@Override
	public void run() {
		AnalyzeAgent.INSTANCE.sendStored(context, event);
	}
}
