/*
 * On click, opens GameDetailActivity for one compact game item through the action's
 * QDGameViewManage, passing the item's id under the gameId key, and then logs the click with
 * sendVoteLog.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.Game.model.CompactGameItem;

final class ShowGameListener implements View.OnClickListener {
    final GameItemAction action;
    private final CompactGameItem item;

    ShowGameListener(GameItemAction gameItemAction, CompactGameItem compactGameItem) {
        this.action = gameItemAction;
        this.item = compactGameItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The manage's context must be a GameBaseActivity, because it is cast to log the item's
        // id, name and package with fixed GameIndex and ShowGame labels.
        GameItemAction.getManage(this.action).openActivity(QDGameViewManage.getContext(GameItemAction.getManage(this.action)), GameDetailActivity.class, this.item.getGameId(), "gameId");
        ((GameBaseActivity) QDGameViewManage.getContext(GameItemAction.getManage(this.action))).sendVoteLog(this.item.getGameId(), this.item.getGameName(), this.item.getPackageName(), "GameIndex", "GameIndex", "http://api.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
    }
}
