/*
 * Persists a checkbox's state in the data store under SettingShowUnitPop, as "1" when checked and
 * "0" when unchecked.
 */
package com.jaltelio.QDReader.ui;

import android.widget.CompoundButton;

final class BuyUnitPopCheckListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag) {
			activity.getDataStore().saveSetting("SettingShowUnitPop", "1");
		} else {
			activity.getDataStore().saveSetting("SettingShowUnitPop", "0");
		}
	}

	BuyUnitPopCheckListener(BuyActivity buyactivity)
	{
		activity = buyactivity;
	}

	final BuyActivity activity;
}
