package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.DialogInterface;

final class RestartAppClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final ToolbarClickListener owner;
    private final String settingValue;

    RestartAppClickListener(ToolbarClickListener toolbarclicklistener, String s)
    {
        this.owner = toolbarclicklistener;
        settingValue = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Flip the shelf layout setting, then quit so it applies on next start
        String s;
        if (settingValue.equals("0"))
            s = "1";
        else
            s = "0";
        ToolbarClickListener.getActivity(owner).getDataStore().saveSetting("SettingNewShelf", s);
        System.exit(0);
    }
}
