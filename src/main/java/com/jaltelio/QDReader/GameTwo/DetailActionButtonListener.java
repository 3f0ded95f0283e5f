package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;

final class DetailActionButtonListener
  implements View.OnClickListener
{
  final GameDetailViewManage manage;

  DetailActionButtonListener(GameDetailViewManage paramGameDetailViewManage)
  {
    this.manage = paramGameDetailViewManage;
  }

  @Override
  public final void onClick(View paramView)
  {
    GameBaseActivity localGameBaseActivity = (GameBaseActivity)GameDetailViewManage.getContext(this.manage);
    localGameBaseActivity.handleGameButtonClick(GameDetailViewManage.getGameInfo(this.manage), paramView, false, "GameDetailViewManage");
  }
}
