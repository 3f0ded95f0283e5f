/*
 * Click handler that closes the file browser by finishing its activity.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final FileBrowserActivity activity;

    CloseClickListener(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
