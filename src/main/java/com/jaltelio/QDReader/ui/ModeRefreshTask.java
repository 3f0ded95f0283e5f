/*
 * Forces scan state 1 and then calls toggleScan, the same step ViewModeToggleListener takes from
 * state 0.
 */
package com.jaltelio.QDReader.ui;

final class ModeRefreshTask implements Runnable {
    final FileBrowserActivity activity;

    ModeRefreshTask(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    public final void run() {
        this.activity.scanState = 1;
        this.activity.toggleScan();
    }
}
