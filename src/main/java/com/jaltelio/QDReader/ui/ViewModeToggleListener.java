/*
 * Click handler that switches the file browser's scan mode. While scanning it calls toggleScan and
 * leaves the state unchanged. Otherwise state 0 becomes 1 and any other value becomes 0 (for
 * example, 2 goes to 0) before toggleScan runs.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class ViewModeToggleListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    ViewModeToggleListener(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    public final void onClick(View v) {
        if (this.activity.scanning) {
            this.activity.toggleScan();
        } else if (this.activity.scanState == 0) {
            this.activity.scanState = 1;
            this.activity.toggleScan();
        } else {
            this.activity.scanState = 0;
            this.activity.toggleScan();
        }
    }
}
