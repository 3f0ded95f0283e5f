/*
 * Switches the game screen's tab controller with animation. If the toggle currently reads "我的游戏"
 * it goes to tab 1, otherwise to tab 0.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

final class GameTabToggleListener
  implements View.OnClickListener
{
  final QDGameActivity activity;

  GameTabToggleListener(QDGameActivity paramQDGameActivity)
  {
    this.activity = paramQDGameActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (QDGameActivity.getToggleText(this.activity).getText().toString().equals("我的游戏"))
    {
      QDGameActivity.getTabController(this.activity).setCurrentItem(1, true);
      return;
    }
    QDGameActivity.getTabController(this.activity).setCurrentItem(0, true);
  }
}
