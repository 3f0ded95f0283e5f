/*
 * Stores the volume-key page-turn switch as "1" when it is checked and "0" when it is not, under
 * "SettingVolumeKeyPage" in MoreActivity's data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class VolumeKeyCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MoreActivity activity;

	 VolumeKeyCheckListener(MoreActivity paramMoreActivity)
		{
			this.activity = paramMoreActivity;
		}

		public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
		{
			MoreActivity localMoreActivity = this.activity;
			localMoreActivity.getDataStore().saveSetting("SettingVolumeKeyPage", paramBoolean ? "1" : "0");
		}
}
