package com.jaltelio.QDReader.ui;

final class FileLoadingTask implements Runnable {
    final FileBrowserActivity activity;

    FileLoadingTask(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    public final void run() {
        this.activity.scanning = true;
        this.activity.scanFile(this.activity.currentDir);
        this.activity.scanning = false;
        this.activity.handler.sendEmptyMessage(1);
    }
}
