package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.Game.model.CompactGameItem;

/**
 * 一行中右边的游戏：打开游戏详情并记录统计日志
 */
final class BackClickListener implements View.OnClickListener {
    final MyGameAdapter adapter;
    private final CompactGameItem holder;

    BackClickListener(MyGameAdapter adapter, CompactGameItem holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MyGameAdapter.getManage(adapter).startActivityWithExtra(
                QDMyGameViewManage.getContext(MyGameAdapter.getManage(adapter)),
                GameDetailActivity.class, holder.getGameIdTwo(), "gameId");
        ((GameBaseActivity) QDMyGameViewManage.getContext(MyGameAdapter.getManage(adapter))).sendVoteLog(
                holder.getGameIdTwo(), holder.getNameTwo(), holder.getPackageNameTwo(), "GameIndex", "GameIndex",
                "http://api.game.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
    }
}
