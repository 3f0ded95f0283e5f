/*
 * Positive-button handler for the ExtendBagDialogTask dialog: it dismisses the dialog and then
 * finishes the extend-bag activity that the task was built for.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class ExtendBagDialogOkListener implements DialogInterface.OnClickListener {
	ExtendBagDialogOkListener(ExtendBagDialogTask task) {
		this.task = task;
	}
	
	final ExtendBagDialogTask task;
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	
    	    ExtendBagActivity activity = ExtendBagDialogTask.getActivity(task);
    	    activity.finish();
    	 
    }
}
