package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

final class GameMessageLoadRunnable
  implements Runnable
{
  final GameMessageViewManage manage;

  GameMessageLoadRunnable(GameMessageViewManage paramGameMessageViewManage)
  {
    this.manage = paramGameMessageViewManage;
  }

  @Override
  public final void run()
  {
    GameMessageViewManage.setRawData(this.manage, GameMessageViewManage.getNetworkHelper(this.manage).request(GameMessageViewManage.getUrl(this.manage), "UTF-8"));
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = GameMessageViewManage.getPageItems(this.manage);
    GameMessageViewManage.readHandler(this.manage).sendMessage(localMessage);
  }
}
