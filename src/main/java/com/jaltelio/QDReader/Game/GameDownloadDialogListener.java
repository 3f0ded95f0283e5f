/*
 * Confirm handler for the download dialog in GameMoreActivity. It clears the shared
 * DownloadManager's running flag, then starts the download for the activity's currently selected
 * position, and finally relabels the button captured at construction.
 */
package com.jaltelio.QDReader.Game;

import android.content.DialogInterface;
import android.widget.Button;

/**
 * 实现游戏下载对话框监听器
 * 确认下载游戏时的处理
 */
final class GameDownloadDialogListener implements DialogInterface.OnClickListener {
    
    final GameMoreActivity activity;
    private final Button button;
    
    /**
     * 构造函数
     * @param activity 游戏更多Activity实例
     * @param button 下载按钮
     */
    GameDownloadDialogListener(GameMoreActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 停止当前下载
        com.jaltelio.QDReader.Game.service.DownloadManager.getInstance().setRunning(false);
        // 开始新的下载
        GameMoreActivity.startDownload(activity, GameMoreActivity.getSelectedPosition(activity));
        // The new label is applied only after startDownload has been called.
        button.setText("\u7b49\u5f85\u4e2d");
    }
    
}
