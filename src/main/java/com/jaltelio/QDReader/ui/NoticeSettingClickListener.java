package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.DialogUtil;

final class NoticeSettingClickListener implements DialogInterface.OnClickListener {
    final ReaderMenu menu;
    private final CheckBox checkBox;

    NoticeSettingClickListener(ReaderMenu menu, CheckBox checkBox) {
        this.menu = menu;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(dialog != null) {
            String value = "1";
            if(this.checkBox.isChecked()) {
                value = "0";
            }

            DataRequestHelper.saveSetting(this.menu.host.getSettingsStore(), "SettingNoticeUpdate", value);
            DialogUtil.dismiss(dialog);
        }

        this.menu.callback.onChanged();
        if(this.menu.host.isLoggedIn()) {
            this.menu.settings.panel.show();
        } else {
            this.menu.settings.hide();
        }

    }
}
