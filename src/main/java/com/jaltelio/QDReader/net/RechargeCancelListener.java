/*
 * Dialog button handler that cancels the dialog, then reports the cancellation to the callback
 * obtained from its UpdateChecker.
 */
package com.jaltelio.QDReader.net;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnClickListener {
	final UpdateChecker helper;

	RechargeCancelListener(UpdateChecker helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		try {
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Still runs if cancelling threw, because that exception is only printed.
		UpdateChecker.getCallback(helper).onCancel();
	}
}
