/*
 * Background task that fetches the message JSON from the manager's URL and stores it on the
 * manager. It then posts a Message with what 1 and the manager's data to its handler.
 */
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
    // The JSON is stored before the Message is built, so dataOf reads this fetch's result.
    GameMessageViewManage.setJsonData(this.manage, GameMessageViewManage.getMessageFetcher(this.manage).getJson(GameMessageViewManage.buildUrl(this.manage), "UTF-8"));
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = GameMessageViewManage.dataOf(this.manage);
    GameMessageViewManage.handlerOf(this.manage).sendMessage(localMessage);
  }
}
