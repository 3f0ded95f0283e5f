/*
 * Saves the praise checkbox state as setting SettingIsPraise, 1 when checked and 0 when not, and
 * shows a confirmation toast on every change, including unchecking.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * checkbox的选项监听器
 */
final class PraiseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PraiseDialogView view;

    PraiseCheckListener(PraiseDialogView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.activity.getDataStore().saveSetting("SettingIsPraise", isChecked ? "1" : "0");
        view.activity.toastHelper.show(view.activity, "设置成功，您可以在设置中心取消", Toast.LENGTH_SHORT);
    }
}
