package com.jaltelio.QDReader.ui;

final class LoadingTask implements Runnable {
    final FileBrowserActivity activity;

    LoadingTask(FileBrowserActivity fileBrowserActivity) {
        this.activity = fileBrowserActivity;
    }

    public final void run() {
        this.activity.loading = true;
        this.activity.loadDirectory(this.activity.currentPath);
        this.activity.loading = false;
        this.activity.handler.sendEmptyMessage(1);
    }
}
