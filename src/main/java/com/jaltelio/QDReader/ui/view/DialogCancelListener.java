/*
 * Cancels the dialog whichever button is pressed, which also runs any cancel listener set on it.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class DialogCancelListener implements OnClickListener {

	final UserCenterClickListener owner;

	DialogCancelListener(UserCenterClickListener userCenterView) {
		owner = userCenterView;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
