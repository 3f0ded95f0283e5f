/*
 * Runnable that shows the rent activity's extend dialog with the given text, unless the activity
 * is finishing. Both button listeners reach the activity through getRentActivity.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;

final class ExtendDialogTask implements Runnable {
	final RentMonthActivity rentActivity;
	private final String message;
	private final int extendCount;

	ExtendDialogTask(RentMonthActivity activity, String s, int i) {
		rentActivity = activity;
		message = s;
		extendCount = i;
	}

	static RentMonthActivity getRentActivity(ExtendDialogTask task) {
		return task.rentActivity;
	}

	@Override
	public final void run() {
		if (!rentActivity.isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					rentActivity);
			builder.setMessage(message);
			// The extend button appears only for a count above zero; the dismiss button is always
			// added.
			if (extendCount > 0) {
				builder.setPositiveButton("月租包扩容",
						new OpenExtendBagListener(this));
			}
			builder.setNegativeButton("我知道了", new ExtendDialogDismissListener(this));
			builder.show();
		}
	}
}
