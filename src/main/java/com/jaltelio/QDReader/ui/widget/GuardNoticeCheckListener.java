/*
 * Saves a checkbox's state to the "Setting360GuardNotice" setting in the owning dialog's host data
 * store. It writes "1" when the box is checked and "0" when it is unchecked, on each change.
 */
package com.jaltelio.QDReader.ui.widget;

import android.widget.CompoundButton;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

final class GuardNoticeCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    GuardNoticeCheckListener(GuardNoticeDialog guardnoticedialog) {
        super();
        owner = guardnoticedialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            DataRequestHelper.putSetting(owner.host.getDataStore(), "Setting360GuardNotice", "1");
            return;
        } else {
            DataRequestHelper.putSetting(owner.host.getDataStore(), "Setting360GuardNotice", "0");
            return;
        }
    }

    final GuardNoticeDialog owner;
}
