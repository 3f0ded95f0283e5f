/*
 * Saves the more screen's checkbox as the SettingIsPraise setting, stored as the string "1" when
 * checked and "0" when unchecked.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.CompoundButton;

final class PraiseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MoreActivity activity;

    PraiseCheckListener(MoreActivity paramMoreActivity) {
        this.activity = paramMoreActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        this.activity.getDataStore().saveSetting("SettingIsPraise", checked ? "1" : "0");
    }
}
