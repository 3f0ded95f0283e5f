package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.encoding.DialogHelper;

final class VerifyCancelListener implements DialogInterface.OnClickListener {
    final ChapterMenuCallback callback;
    private final CheckBox checkBox;

    VerifyCancelListener(ChapterMenuCallback callback, CheckBox noAskCheckBox) {
        this.callback = callback;
        this.checkBox = noAskCheckBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            String notify = this.checkBox.isChecked() ? "0" : "1";
            DataRequestHelper.setValue(this.callback.host.getBookId(), "SettingNoticeUpdate", notify);
            DialogHelper.dismiss(dialog);
        }
        if (this.callback.host.isBound()) {
            this.callback.phoneView.smsPanel.show();
        } else {
            this.callback.phoneView.hide();
        }
    }
}
