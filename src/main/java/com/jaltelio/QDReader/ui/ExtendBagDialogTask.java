/*
 * Holds the message, title and button texts for an alert dialog on the extend-bag activity and
 * builds and shows the dialog when run is called. The title and each button are added only when
 * their text is non-null. The positive button finishes the activity, while the negative button
 * only dismisses the dialog.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;

final class ExtendBagDialogTask implements Runnable {
	ExtendBagDialogTask(ExtendBagActivity activity, String msg, String title,
			String okString, String cancelString) {
		this.activity = activity;
		this.message = msg;
		this.title = title;
		this.positiveText = okString;
		this.negativeText = cancelString;
	}

	final ExtendBagActivity activity;
	private final String message;
	private final String title;
	private final String positiveText;
	private final String negativeText;

	/**
	 * Static accessor that ExtendBagDialogOkListener uses to reach the activity it must finish.
	 */
	static ExtendBagActivity getActivity(ExtendBagDialogTask task) {
		return task.activity;
	}

	public final void run() {
		// No dialog is built once the activity is finishing, because it would have no live window
		// to show in.
		if (!activity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message);
			if (title != null) {
				builder.setTitle(title);

			}

			if (positiveText != null) {
				builder.setPositiveButton(positiveText,
						new ExtendBagDialogOkListener(this));

			}

			if (negativeText != null) {
				builder.setNegativeButton(negativeText,
						new ExtendBagDialogCancelListener(this));

			}

			builder.show();
		}
	}
}
