package com.jaltelio.QDReader.ui.reader;

import android.widget.CompoundButton;

final class PostRunnable implements CompoundButton.OnCheckedChangeListener {
    final ReaderMenuLayout menu;

    PostRunnable(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(!isChecked) {
            ReaderMenuLayout.getTimePickerLayout(this.menu).setVisibility(0);
            this.menu.timeChecked = false;
        } else {
            ReaderMenuLayout.getTimePickerLayout(this.menu).setVisibility(8);
            this.menu.timeChecked = true;
        }

    }
}
