/*
 * Handles the gift bag button by asking the host GameBaseActivity to startGameAndRemember with the
 * manager's batch id and game key.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;

final class GiftBagClickListener
  implements View.OnClickListener
{
  final GameGiftBagViewManage manage;

  GiftBagClickListener(GameGiftBagViewManage paramGameGiftBagViewManage)
  {
    this.manage = paramGameGiftBagViewManage;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The host context must be a GameBaseActivity, or this cast throws ClassCastException.
    GameBaseActivity localGameBaseActivity = (GameBaseActivity)GameGiftBagViewManage.getHostContext(this.manage);
    String str = GameGiftBagViewManage.getBatchId(this.manage);
    localGameBaseActivity.startGameAndRemember(str, GameGiftBagViewManage.getGameKey(this.manage));
  }
}
