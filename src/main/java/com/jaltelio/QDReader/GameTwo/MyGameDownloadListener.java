/*
 * Reacts to download callbacks on the my games screen. start shows a 下载完成 (download complete)
 * toast and cancel shows a retry toast. Both clear the selected row by setting selectedPosition to
 * -1 and refresh the adapter. Only start logs the download, and only when the adapter exists and
 * the info is not paused.
 */
package com.jaltelio.QDReader.GameTwo;

import android.widget.Toast;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.service.DownloadController;
import com.jaltelio.QDReader.Game.service.DownloadInfo;
import com.jaltelio.QDReader.ui.BaseActivity;

final class MyGameDownloadListener implements DownloadController {
    final MyGameViewManage manage;

    MyGameDownloadListener(MyGameViewManage myGameViewManage) {
        this.manage = myGameViewManage;
    }

    @Override
    public final void start(DownloadInfo downloadInfo) {
        Toast.makeText(MyGameViewManage.getHostContext(this.manage), "下载完成", 5000).show();
        // With no adapter yet, only the toast appears: no selection reset, refresh or logging
        // happens.
        if (this.manage.adapter != null) {
            this.manage.selectedPosition = -1;
            this.manage.adapter.refresh();
            // Logging goes through both the GameBaseActivity and BaseActivity calls, so the host
            // context must be both types.
            if (!downloadInfo.isPaused()) {
                ((GameBaseActivity) MyGameViewManage.getHostContext(this.manage))
                        .sendVoteLog(downloadInfo.getKey(), "", "", "MyGameViewManage", "MyGameViewManage",
                                "downLoadGame", "", "");
                ((BaseActivity) MyGameViewManage.getHostContext(this.manage))
                        .trackCmfu("MyGameViewManage", downloadInfo.getKey(), downloadInfo.getFileName(),
                                "downLoadGame", "", ((BaseActivity) MyGameViewManage.getHostContext(this.manage)).application.appChannel);
            }
        }
    }

    @Override
    public final void cancel() {
        // Cancel does the same reset and refresh as start, but never logs.
        Toast.makeText(MyGameViewManage.getHostContext(this.manage), "下载失败,请重试", 5000).show();
        if (this.manage.adapter != null) {
            this.manage.selectedPosition = -1;
            this.manage.adapter.refresh();
        }
    }
}
