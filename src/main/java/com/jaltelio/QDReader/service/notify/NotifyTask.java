/*
 * Timer task whose every run hands one poll to the manager it was built with.
 */
package com.jaltelio.QDReader.service.notify;

import java.util.TimerTask;

/**
 * 定时查询通知
 */
final class NotifyTask extends TimerTask {
    final DownloadManager downloadManager;

    NotifyTask(DownloadManager downloadManager2) {
        downloadManager = downloadManager2;
    }

    @Override
    public final void run() {
        DownloadManager.pollUpdates(downloadManager);
    }
}
