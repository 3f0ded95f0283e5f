/*
 * Persists a checkbox state: each toggle writes "1" when checked or "0" when cleared to the
 * activity's data store under the SettingBig5 key.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class Big5ToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    Big5ToggleListener(MoreActivity moreactivity)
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
        activity.getDataStore().saveSetting("SettingBig5", s);
    }

    final MoreActivity activity;
}
