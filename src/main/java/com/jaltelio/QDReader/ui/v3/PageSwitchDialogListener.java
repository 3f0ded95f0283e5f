/*
 * Handles a choice in the page-flip dialog. The chosen index selects the label shown from
 * pageFlipItems, the index is saved under SettingPageSwitch, and the dialog is then dismissed.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.DialogInterface;

import com.jaltelio.QDReader.util.DialogUtil;

final class PageSwitchDialogListener implements DialogInterface.OnClickListener {
    final ScreenDisplayActivity activity;

    PageSwitchDialogListener(ScreenDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String option = this.activity.pageFlipItems[which];
        ScreenDisplayActivity.getPageSwitchText(this.activity).setText(option);
        // The index is stored, not the label text, so reordering pageFlipItems changes what saved
        // values mean.
        this.activity.getDataStore().saveSetting("SettingPageSwitch", String.valueOf(which));
        DialogUtil.dismiss(dialog);
    }
}
