/*
 * Saves the reader's automatic bookmark download setting whenever the bound toggle changes. The
 * value goes under the SettingAutoDownloadBookMark key in the activity data store, reached through
 * the menu held by menuListener.
 */
package com.jaltelio.QDReader.ui.reader;

import android.widget.CompoundButton;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;

final class BookmarkDownloadListener implements CompoundButton.OnCheckedChangeListener {
    final SmsConfirmListener menuListener;

    BookmarkDownloadListener(SmsConfirmListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonv, boolean isChecked) {
        // Checked stores "1" and unchecked stores "0", so the saved value matches the toggle's
        // latest state.
        if (isChecked) {
            DataRequestHelper.putSetting(SmsConfirmListener.access$000(this.menuListener).activity.getDataStore(), "SettingAutoDownloadBookMark", "1");
        } else {
            DataRequestHelper.putSetting(SmsConfirmListener.access$000(this.menuListener).activity.getDataStore(), "SettingAutoDownloadBookMark", "0");
        }
    }
}
