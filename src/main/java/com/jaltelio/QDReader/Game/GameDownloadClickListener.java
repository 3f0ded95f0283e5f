/*
 * Click handler for one game entry on the index screen. It opens GameDetailActivity with the
 * item's getGameIdTwo value under the "gameId" extra key, then records a ShowGame vote log tagged
 * GameIndex. The manager's context must be a GameBaseActivity for the logging cast to succeed.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.Game.model.CompactGameItem;

/**
 * 实现游戏下载点击监听器
 * 点击时启动游戏详情Activity
 */
final class GameDownloadClickListener implements View.OnClickListener {
    
    final GameItemAction action;
    /**
     * The item whose getGameIdTwo, getNameTwo and getPackageNameTwo values feed both the
     * navigation and the log.
     */
    private final CompactGameItem info;
    
    /**
     * 构造函数
     * @param action 游戏操作实例
     * @param info 游戏信息
     */
    GameDownloadClickListener(GameItemAction action, CompactGameItem info) {
        this.action = action;
        this.info = info;
    }
    
    @Override
    public final void onClick(View view) {
        // 启动游戏详情Activity
        GameItemAction.getManage(action).openActivity(
                QDGameViewManage.getContext(GameItemAction.getManage(action)), GameDetailActivity.class,
                info.getGameIdTwo(), "gameId");
        // 记录统计日志
        ((GameBaseActivity) QDGameViewManage.getContext(GameItemAction.getManage(action))).sendVoteLog(
                info.getGameIdTwo(), info.getNameTwo(), info.getPackageNameTwo(), "GameIndex", "GameIndex",
                "http://api.game.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
    }
    
}
