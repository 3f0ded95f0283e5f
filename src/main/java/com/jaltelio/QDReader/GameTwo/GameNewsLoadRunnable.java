/*
 * Background task, like GameMessageLoadRunnable, that fetches the news JSON and stores it through
 * setNewsObject. It then posts a Message with what 1 and getNewsItems to the manager's handler.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

final class GameNewsLoadRunnable
  implements Runnable
{
  final GameNewsViewManage manage;

  GameNewsLoadRunnable(GameNewsViewManage paramGameNewsViewManage)
  {
    this.manage = paramGameNewsViewManage;
  }

  @Override
  public final void run()
  {
    GameNewsViewManage.setNewsObject(this.manage, GameNewsViewManage.voteLogLoaderOf(this.manage).getJson(GameNewsViewManage.buildUrl(this.manage), "UTF-8"));
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = GameNewsViewManage.getNewsItems(this.manage);
    GameNewsViewManage.getHandler(this.manage).sendMessage(localMessage);
  }
}
