/*
 * Handles the confirm button of a dialog that clears all game messages. It saves the first
 * message's id through the host activity, then empties the shared list in GameMessageViewManage.
 * It then hides the list, removes the footer and redraws the adapter.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.DialogInterface;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameMessage;

final class ClearMessagesListener
  implements DialogInterface.OnClickListener
{
  final GameMessageViewManage manage;

  ClearMessagesListener(GameMessageViewManage paramGameMessageViewManage)
  {
    this.manage = paramGameMessageViewManage;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The size check guards get(0). With no messages nothing is saved, but the clearing steps
    // below still run.
    if (GameMessageViewManage.getMessages(this.manage).size() != 0)
    {
      GameBaseActivity localGameBaseActivity = (GameBaseActivity)GameMessageViewManage.getHostContext(this.manage);
      String str = ((GameMessage)GameMessageViewManage.getMessages(this.manage).get(0)).getMsgId();
      localGameBaseActivity.saveMsgId(str);
    }
    GameMessageViewManage.getMessages(this.manage).clear();
    GameMessageViewManage.getHostContext(this.manage);
    GameBaseActivity.hideLayout(GameMessageViewManage.getMessageList(this.manage));
    GameMessageViewManage.getListView(this.manage).removeFooterView(GameMessageViewManage.getFooterView(this.manage));
    // Runs after clear, so the adapter's getCount reads zero from the same shared list.
    GameMessageViewManage.readMessageAdapter(this.manage).refresh();
    // 8 is View.GONE, so the no-message layout is hidden too.
    GameMessageViewManage.getNoMsgLayout(this.manage).setVisibility(8);
  }
}
