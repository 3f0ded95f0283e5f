/*
 * Click handler for one game entry in the game hall list. It opens GameDetailActivity with the
 * game's id passed as the "gameId" extra. It then logs a vote event with the game's id and name,
 * and a trackCmfu event that carries the application's package name. The context for all three
 * calls comes from the hall view manager, reached through the adapter.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.GameDetailActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.ui.BaseActivity;

final class GameHallItemClickListener
  implements View.OnClickListener
{
  private final GameInfo gameItem;
  final GameHallExpandableAdapter manage;

  /**
   * The game is fixed at construction, so each row needs its own listener instance.
   */
  GameHallItemClickListener(GameHallExpandableAdapter paramGameHallExpandableAdapter, GameInfo paramGameInfo)
  {
    this.manage = paramGameHallExpandableAdapter;
    this.gameItem = paramGameInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    GameHallExpandableAdapter.getViewManage(this.manage).startActivityWithExtra(GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(this.manage)), GameDetailActivity.class, this.gameItem.getGameId(), "gameId");
    ((GameBaseActivity)GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(this.manage))).sendVoteLog(this.gameItem.getGameId(), this.gameItem.getGameName(), "", "GameHallViewManage", "GameHallViewManage", "http://api.novelapp.example/GameArea/GetGameInfo.ashx", "ShowGame", "");
    ((BaseActivity)GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(this.manage))).trackCmfu("GameHallViewManage", this.gameItem.getGameId(), "", "GameDetailViewMange", "", ((BaseActivity)GameHallViewManage.readContext(GameHallExpandableAdapter.getViewManage(this.manage))).application.packageName);
  }
}
