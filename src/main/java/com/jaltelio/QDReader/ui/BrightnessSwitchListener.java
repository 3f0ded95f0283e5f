package com.jaltelio.QDReader.ui;

import android.widget.CompoundButton;

import com.jaltelio.QDReader.util.BookmarkManager;

final class BrightnessSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ReaderMenu menu;

    BrightnessSwitchListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.menu.settings.brightnessMode = isChecked?1:0;
        this.menu.host.getSettingsStore().setSetting("SettingSystemBrightness", isChecked?"1":"0");
        ReaderMenu.refreshLayout(this.menu);
        if(isChecked) {
            this.menu.settings.brightnessManager.apply(this.menu.host);
            BookmarkManager.applyBrightness(this.menu.host.getWindow());
        } else {
            this.menu.settings.brightnessManager.apply(this.menu.host, this.menu.settings.defaultBrightness);
            BookmarkManager.applyBrightness(this.menu.host.getWindow());
        }

    }
}
