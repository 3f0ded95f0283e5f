/*
 * Timer task that posts empty message code 7 to MainActivity's handler on each run.
 */
package com.jaltelio.QDReader.ui;

import java.util.TimerTask;

final class MainRefreshTask extends TimerTask {
	MainRefreshTask(MainActivity mainActivity) {
		super();
		activity = mainActivity;
	}

	@Override
	public final void run() {
		MainActivity.getHandler(activity).sendEmptyMessage(7);
	}

	final MainActivity activity;
}
