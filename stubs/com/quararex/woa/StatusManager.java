/*
 * Stand-in for the Snda login SDK's app status broadcaster: while on, a timer broadcasts "woa_app_status"
 * (StatusReportTask) every period; the command is the reason it was started.
 */
package com.quararex.woa;

import android.content.Context;

import java.util.Timer;

public final class StatusManager {
	private final Context context;
	private Timer timer;
	private boolean sendBroadcast;
	private String command;

	public StatusManager(Context context) {
		this.context = context;
	}

	public synchronized void start(String command, long period) {
		this.command = command;
		this.sendBroadcast = true;
		if (timer == null) {
			timer = new Timer("woa_app_status", true);
			timer.schedule(new StatusReportTask(this), 0, period);
		}
	}

	public synchronized void stop() {
		sendBroadcast = false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	static boolean isSendBroadcast(StatusManager manager) {
		return manager.sendBroadcast;
	}

	static String getSendBroadcast(StatusManager manager) {
		return String.valueOf(manager.sendBroadcast);
	}

	static Context getContext(StatusManager manager) {
		return manager.context;
	}

	static String getCommand(StatusManager manager) {
		return manager.command;
	}
}
