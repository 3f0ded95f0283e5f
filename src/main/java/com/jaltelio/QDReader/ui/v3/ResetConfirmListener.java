/*
 * Confirms the settings reset from the "more" screen: it clears all stored settings, shows a short
 * toast and ends the process.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;
import android.widget.Toast;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
	final MoreClickListener listener;

	 ResetConfirmListener(MoreClickListener paramMoreClickListener)
		{
			this.listener = paramMoreClickListener;
		}

		public final void onClick(DialogInterface paramDialogInterface, int paramInt)
		{
			// Settings are cleared through the activity's data store, reached via
			// MoreClickListener's static accessor.
			MoreClickListener.getActivity(this.listener).getDataStore().resetSettings();
			Toast.makeText(MoreClickListener.getActivity(this.listener), "重置完毕", 0).show();
			// the reset settings only take effect after a restart
			System.exit(0);
		}
}
