/*
 * Click handler bound by MyGameAdapter for one game item. Through the adapter's QDMyGameViewManage
 * it opens GameDetailActivity with the item's game id under "gameId", then logs a ShowGame vote
 * tagged GameIndex.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.Game.model.CompactGameItem;

/**
 * 实现游戏安装点击监听器
 * 点击时启动游戏详情Activity并记录统计日志
 */
final class GameInstallClickListener implements View.OnClickListener {
    
    final MyGameAdapter adapter;
    /**
     * Supplies the game id, name and package name. The manager's context must be a
     * GameBaseActivity for the logging cast to succeed.
     */
    private final CompactGameItem holder;
    
    /**
     * 构造函数
     * @param adapter 游戏适配器实例
     * @param holder 游戏数据
     */
    GameInstallClickListener(MyGameAdapter adapter, CompactGameItem holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View view) {
        // 启动游戏详情Activity
        MyGameAdapter.getManage(adapter).startActivityWithExtra(
                QDMyGameViewManage.getContext(MyGameAdapter.getManage(adapter)),
                GameDetailActivity.class, holder.getGameId(), "gameId");
        // 记录统计日志
        ((GameBaseActivity) QDMyGameViewManage.getContext(MyGameAdapter.getManage(adapter))).sendVoteLog(
                holder.getGameId(), holder.getGameName(), holder.getPackageName(), "GameIndex", "GameIndex",
                "http://api.game.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
    }
    
}
