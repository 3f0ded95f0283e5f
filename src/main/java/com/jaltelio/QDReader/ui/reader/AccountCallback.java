package com.jaltelio.QDReader.ui.reader;

import android.widget.CompoundButton;

import com.jaltelio.QDReader.util.BookmarkManager;

final class AccountCallback implements CompoundButton.OnCheckedChangeListener {
    final ReaderMenuLayout menu;

    AccountCallback(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.menu.readContainer.systemBrightness = isChecked?1:0;
        this.menu.activity.getDataStore().saveSetting("SettingSystemBrightness", isChecked?"1":"0");
        ReaderMenuLayout.refreshBrightnessControls(this.menu);
        if(isChecked) {
            this.menu.readContainer.readerState.releaseBrightness(this.menu.activity);
            BookmarkManager.applyWindowState(this.menu.activity.getWindow());
        } else {
            this.menu.readContainer.readerState.applyBrightness(this.menu.activity, this.menu.readContainer.brightness);
            BookmarkManager.applyWindowState(this.menu.activity.getWindow());
        }

    }
}
