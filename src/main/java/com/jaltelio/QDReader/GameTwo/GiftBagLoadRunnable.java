/*
 * Background task for one gift bag row. It builds the add-code URL from the given url, fetches the
 * JSON, stores it on the manager, then posts a Message with what 2 to the manager's handler.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

import com.jaltelio.QDReader.net.VoteLogLoader;

import org.json.JSONObject;

final class GiftBagLoadRunnable
  implements Runnable
{
  final GameGiftBagViewManage manage;
  private final GiftBagViewHolder holder;
  private final int position;
  private final String url;

  GiftBagLoadRunnable(GameGiftBagViewManage paramGameGiftBagViewManage, String paramString, int paramInt, GiftBagViewHolder paramGiftBagViewHolder)
  {
    this.manage = paramGameGiftBagViewManage;
    this.url = paramString;
    this.position = paramInt;
    this.holder = paramGiftBagViewHolder;
  }

  @Override
  public final void run()
  {
    VoteLogLoader localNetworkHelper = GameGiftBagViewManage.getListener(this.manage);
    String str1 = GameGiftBagViewManage.buildAddCodeUrl(this.url);
    JSONObject str2 = localNetworkHelper.getJson(str1, "UTF-8");
    // The result is kept on the manager rather than in the Message, so the handler reads it from
    // there. A later fetch replaces it.
    GameGiftBagViewManage.setResultJson(this.manage, str2);
    Message localMessage = new Message();
    // arg1 carries the row position and obj carries the row's view holder, so the handler receives
    // the widgets of the row that asked.
    localMessage.what = 2;
    localMessage.arg1 = this.position;
    localMessage.obj = this.holder;
    GameGiftBagViewManage.getHandler(this.manage).sendMessage(localMessage);
  }
}
