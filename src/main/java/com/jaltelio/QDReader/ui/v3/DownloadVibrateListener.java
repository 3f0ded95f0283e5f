/*
 * Saves the checkbox state as "1" or "0" under SettingDownloadVibrate whenever the box is toggled.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class DownloadVibrateListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    DownloadVibrateListener(MoreActivity moreactivity)
    {
        activity = moreactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        String s;
        if(flag)
            s = "1";
        else
            s = "0";
        activity.getDataStore().saveSetting("SettingDownloadVibrate", s);
        // Written on every toggle in either direction, so turning the option off still sets
        // SettingNewIcon9 to "1".
        activity.getDataStore().saveSetting("SettingNewIcon9", "1");
    }

    final MoreActivity activity;
}
