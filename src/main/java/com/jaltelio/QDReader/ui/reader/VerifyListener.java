package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.DialogUtil;

final class VerifyListener implements DialogInterface.OnClickListener {
    final ReaderMenuLayout menu;
    private final CheckBox checkBox;

    VerifyListener(ReaderMenuLayout menu, CheckBox checkBox) {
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

            DataRequestHelper.putSetting(this.menu.activity.getDataStore(), "SettingNoticeUpdate", value);
            DialogUtil.dismissDialog(dialog);
        }

        this.menu.activity.bookInfo.updateNotify = 1;
        this.menu.activity.getDataStore().updateUpdateNotify(this.menu.activity.bookInfo.bookId, 1);
        this.menu.readContainer.exitReader();

    }
}
