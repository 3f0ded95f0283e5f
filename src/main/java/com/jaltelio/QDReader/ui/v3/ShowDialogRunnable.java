/*
 * Shows an alert with the given message on the month bag purchase screen, unless the activity is
 * already finishing. The confirm button gets a ConfirmActionListener built from this runnable and
 * the same message.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {
    private final String message;

    final BugMonthBagActivity activity;

	ShowDialogRunnable(BugMonthBagActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	static BugMonthBagActivity getActivity(ShowDialogRunnable runnable) {
		return runnable.activity;
	}
	
	public final void run() {
		// Showing a dialog on a finishing activity can throw a window token error, so the check
		// comes first.
		if (activity.isFinishing() == false) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message);
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new ConfirmActionListener(this, message));
			builder.show();
		}
	}
}
