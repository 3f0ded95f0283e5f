package com.jaltelio.QDReader.ui;

import android.widget.CompoundButton;

final class CheckedVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ReaderMenu menu;

    CheckedVisibilityListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(!isChecked) {
            ReaderMenu.getTargetView(this.menu).setVisibility(0);
            this.menu.checkedState = false;
        } else {
            ReaderMenu.getTargetView(this.menu).setVisibility(8);
            this.menu.checkedState = true;
        }

    }
}
