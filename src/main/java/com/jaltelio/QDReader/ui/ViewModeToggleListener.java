package com.jaltelio.QDReader.ui;

import android.view.View;

final class ViewModeToggleListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    ViewModeToggleListener(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    public final void onClick(View v) {
        if (this.activity.loading) {
            this.activity.refreshList();
        } else if (this.activity.mode == 0) {
            this.activity.mode = 1;
            this.activity.refreshList();
        } else {
            this.activity.mode = 0;
            this.activity.refreshList();
        }
    }
}
