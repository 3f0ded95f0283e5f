/*
 * Dismisses the ExtendBagDialogTask dialog when its negative button is pressed and leaves the
 * activity open.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class ExtendBagDialogCancelListener implements DialogInterface.OnClickListener {

	ExtendBagDialogCancelListener(ExtendBagDialogTask task) {
		this.task = task;
	}
	final ExtendBagDialogTask task;

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	
    }
}
