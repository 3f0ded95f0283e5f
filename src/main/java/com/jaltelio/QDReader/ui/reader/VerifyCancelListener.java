package com.jaltelio.QDReader.ui.reader;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.DialogUtil;

final class VerifyCancelListener implements DialogInterface.OnClickListener {
    final ReaderMenuLayout callback;
    private final CheckBox checkBox;

    VerifyCancelListener(ReaderMenuLayout callback, CheckBox noAskCheckBox) {
        this.callback = callback;
        this.checkBox = noAskCheckBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            String notify = this.checkBox.isChecked() ? "0" : "1";
            DataRequestHelper.putSetting(this.callback.activity.getDataStore(), "SettingNoticeUpdate", notify);
            DialogUtil.dismissDialog(dialog);
        }
        this.callback.readContainer.exitReader();
    }
}
