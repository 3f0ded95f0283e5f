/*
 * Negative-button handler for the extend dialog: it always dismisses, and when the activity was
 * opened with request code 107 it also sets result -1 and finishes it.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

final class ExtendDialogDismissListener implements DialogInterface.OnClickListener {
	final ExtendDialogTask task;

	ExtendDialogDismissListener(ExtendDialogTask extendDialogTask) {
		task = extendDialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		if (ExtendDialogTask.getRentActivity(task).requestCode == 107) {
			dialog.dismiss();
			ExtendDialogTask.getRentActivity(task).setResult(-1);
			ExtendDialogTask.getRentActivity(task).finish();
			return;
		} else {
			dialog.dismiss();
			return;
		}
	}
}
