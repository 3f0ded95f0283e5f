/*
 * Queues a game's download with the shared DownloadManager and starts GameDownLoadService. The
 * service intent carries the DownloadInfo under the extra key downLoadQueueMember. One intent is
 * built per launcher and reused, so each startDownload replaces the previous extra.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.service.DownloadInfo;
import com.jaltelio.QDReader.Game.service.DownloadManager;
import com.jaltelio.QDReader.Game.service.GameDownLoadService;

public final class GameDownloadLauncher {
    private static GameDownloadLauncher instance = null;
    private Context context;
    private Intent intent;

    public GameDownloadLauncher(Context context) {
        this.context = context;
        // A fresh instance has no intent yet, so the constructor always builds one aimed at
        // GameDownLoadService.
        if (this.intent == null) {
            this.intent = new Intent(context, GameDownLoadService.class);
        }
    }

    public final void startDownload(GameInfo game) {
        Integer.valueOf(0);
        String url = game.getUrl();
        String fileName = game.getFileName();
        // The info is built from the game's file name and URL, then given its key and save path
        // before it is queued.
        DownloadInfo downloadInfo = new DownloadInfo(fileName, url);
        downloadInfo.setKey(game.getKey());
        downloadInfo.setSavePath(game.getSavePath());
        DownloadManager.getInstance().addTask(downloadInfo);
        this.intent.putExtra("downLoadQueueMember", downloadInfo);
        fileName = game.getFileName();
        DownloadManager.getInstance().cancelTask(fileName);
        this.context.startService(this.intent);
    }

    /**
     * Cancels the queued task, using the game's URL as the task name.
     */
    public static void removeFromQueue(GameInfo game) {
        String fileName = game.getUrl();
        DownloadManager.getInstance().cancelTask(fileName);
    }
}
