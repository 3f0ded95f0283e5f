/*
 * Reacts to download callbacks on the game detail screen by relabelling the download button. When
 * the DownloadInfo is not marked paused, start also reports the download through two logging calls
 * on the host context.
 */
package com.jaltelio.QDReader.GameTwo;

import android.widget.Toast;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.service.DownloadController;
import com.jaltelio.QDReader.Game.service.DownloadInfo;
import com.jaltelio.QDReader.ui.BaseActivity;

final class GameDetailDownloadListener implements DownloadController {
    final GameDetailViewManage manage;

    GameDetailDownloadListener(GameDetailViewManage gameDetailViewManage) {
        this.manage = gameDetailViewManage;
    }

    @Override
    public final void start(DownloadInfo downloadInfo) {
        // Whether or not the info is paused, the button reads 安装 (install) after start.
        GameDetailViewManage.getDownloadButton(this.manage).setText("安装");
        // Paused infos skip both logs. The host context must be both a GameBaseActivity and a
        // BaseActivity, or the casts throw.
        if (!downloadInfo.isPaused()) {
            ((GameBaseActivity) GameDetailViewManage.getContext(this.manage))
                    .sendVoteLog(downloadInfo.getKey(), "", "", "GameDetailViewManage", "GameDetailViewManage",
                            "downLoadGame", "", "");
            ((BaseActivity) GameDetailViewManage.getContext(this.manage))
                    .trackCmfu("GameDetailViewManage", downloadInfo.getKey(), downloadInfo.getFileName(),
                            "downLoadGame", "", ((BaseActivity) GameDetailViewManage.getContext(this.manage)).application.appChannel);
        }
    }

    @Override
    public final void cancel() {
        // On cancel a toast asks the user to retry, and the button changes to 继续 (continue).
        Toast.makeText(GameDetailViewManage.getContext(this.manage), "下载失败,请重试", 5000).show();
        GameDetailViewManage.getDownloadButton(this.manage).setText("继续");
    }
}
