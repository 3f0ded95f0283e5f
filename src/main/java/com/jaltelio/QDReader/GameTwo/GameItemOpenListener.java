/*
 * Opens the detail screen for one game from the hall adapter and logs the click.
 * GameDetailActivity starts with the game id as the "gameId" extra. A vote log then records the
 * id, and a trackCmfu call follows. It differs from GameHallItemClickListener only in what it
 * logs: the package name instead of the game name, a different endpoint string, and the
 * application's stat key instead of its package name.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.ui.BaseActivity;

final class GameItemOpenListener implements View.OnClickListener
{
    private final GameInfo item;
    final GameHallExpandableAdapter owner;
    GameItemOpenListener(GameHallExpandableAdapter owner, GameInfo item)
    {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View v)
    {
        GameHallExpandableAdapter.getViewManage(owner).startActivityWithExtra(
                GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(owner)), GameDetailActivity.class,item.getGameId(),"gameId");
        ((GameBaseActivity)GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(owner))).sendVoteLog(item.getGameId(), item.getPackageName(), "", "GameHallViewManage", "GameHallViewManage", "http://games.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
        ((BaseActivity)GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(owner))).trackCmfu("GameHallViewManage", item.getGameId(), "", "GameDetailViewMange", "",((BaseActivity)GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(owner))).application.statKey);
    }
}
