package com.jaltelio.QDReader;

import android.content.DialogInterface;

final class RechargeCancelListener implements DialogInterface.OnClickListener {
	final ChargeDialogHelper helper;

	RechargeCancelListener(ChargeDialogHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		try {
			dialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ChargeDialogHelper.getInstance(helper).onRechargeCancelled();
	}
}
