/*
 * Dialog button handler that cancels the dialog, then finishes the owning crash activity,
 * whichever button was pressed.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class CrashFinishListener implements
	DialogInterface.OnClickListener {
	CrashFinishListener(CrashActivity activity) {
		super();
		this.activity = activity;
	}

	final CrashActivity activity;

	@Override
	public final void onClick(DialogInterface dialog,
			int whichButton) {
		dialog.cancel();
		activity.finish();
	}
}
