/*
 * Positive-button handler of the extend dialog: it opens ExtendMonthBagActivity from the rent
 * activity, passing the activity's current balance as the Balance extra. It does not dismiss the
 * dialog itself.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenExtendBagListener implements DialogInterface.OnClickListener {
	
	final ExtendDialogTask task;

	OpenExtendBagListener(ExtendDialogTask extendDialogTask) {
		task = extendDialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		Intent intent = new Intent(ExtendDialogTask.getRentActivity(task),
				ExtendMonthBagActivity.class);
		intent.putExtra("Balance", ExtendDialogTask.getRentActivity(task).balance);
		ExtendDialogTask.getRentActivity(task).startActivity(intent);
	}
}
