/*
 * Progress callback for one row in GameMoreActivity's list. It maps progress, maxProgress and the
 * DownloadManager's running flag onto the row's button label, progress bar and percent text. Three
 * cases are handled: partial progress while running, partial progress while not running, and
 * completion. Completion also shows a toast and sends a downLoadGame log for the game at the
 * stored position. Zero progress, or progress above maxProgress, matches no branch and leaves the
 * row as it was.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.model.GameViewHolder;

/**
 * 实现游戏下载进度监听器
 * 更新下载进度和按钮状态
 */
final class GameDownloadProgressListener implements com.jaltelio.QDReader.Game.service.ProgressCallback {
    
    final GameMoreActivity activity;
    /**
     * Index into GameMoreActivity's games list. It is read only when a download completes, to look
     * up the game id, name and package name for the log.
     */
    private final int position;
    
    /**
     * 构造函数
     * @param activity 游戏更多Activity实例
     * @param position 游戏位置
     */
    GameDownloadProgressListener(GameMoreActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onProgressUpdated(GameViewHolder viewHolder, int progress, int maxProgress) {
        if (progress != 0 && progress < maxProgress
                && com.jaltelio.QDReader.Game.service.DownloadManager.getInstance().isRunning()) {
            // 更新按钮为继续下载
            viewHolder.button.setText("\u7ee7\u7eed");
            viewHolder.progressLayout.setVisibility(View.GONE);
        } else if (progress != 0 && progress < maxProgress
                && !com.jaltelio.QDReader.Game.service.DownloadManager.getInstance().isRunning()) {
            // 更新按钮为停止下载
            viewHolder.button.setText("\u505c\u6b62");
            viewHolder.progressLayout.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            // 设置进度条最大值
            viewHolder.progressBar.setMax(maxProgress);
            // The percent is computed in float and then truncated. For example, progress 37 of max
            // 150 gives 24.67 and displays "24%".
            viewHolder.progressBar.setProgress(progress);
            // 更新进度百分比
            viewHolder.percentText.setText(String.valueOf((int) (((float) progress / (float) maxProgress) * 100.0f)) + "%");
        } else if (progress != 0 && progress == maxProgress) {
            // 更新按钮为安装
            viewHolder.button.setText("\u5b89\u88c5");
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.progressLayout.setVisibility(View.GONE);
            // 提示下载完成
            Toast.makeText(GameMoreActivity.getContext(activity), "\u4e0b\u8f7d\u5b8c\u6bd5", 5000).show();
            // 发送下载完成日志
            activity.sendVoteLog(((GameInfo) GameMoreActivity.getGames(activity).get(position)).getGameId(),
                    ((GameInfo) GameMoreActivity.getGames(activity).get(position)).getGameName(),
                    ((GameInfo) GameMoreActivity.getGames(activity).get(position)).getPackageName(), "GameMore",
                    "GameMore", "downLoadGame", "", "");
        }
    }
    
}
