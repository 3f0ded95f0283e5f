/*
 * Saves the multi-download VIP content switch as "1" or "0".
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class DownloadVipCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MoreActivity activity;

	 DownloadVipCheckListener(MoreActivity paramMoreActivity)
		{
			this.activity = paramMoreActivity;
		}

		public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
		{
			this.activity.getDataStore().saveSetting("SettingDownloadVipContentMutil", paramBoolean ? "1" : "0");
			// Every toggle also stores "1" under "SettingNewIcon10", whichever way the switch
			// moves.
			this.activity.getDataStore().saveSetting("SettingNewIcon10", "1");
		}
}
