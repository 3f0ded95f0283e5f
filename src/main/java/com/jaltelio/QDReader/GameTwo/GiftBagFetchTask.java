/*
 * Runnable that fetches the gift bag list JSON from the manager's list URL and stores it with
 * setDataJson. It then posts the stored value back to the manager's handler as message what=1.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

final class GiftBagFetchTask implements Runnable
{
	final GameGiftBagViewManage giftBagViewManage;
	GiftBagFetchTask(GameGiftBagViewManage giftBagViewManage)
    {
        this.giftBagViewManage = giftBagViewManage;
    }

	public void run()
	{
		GameGiftBagViewManage.setDataJson(giftBagViewManage, GameGiftBagViewManage.getListener(giftBagViewManage).getJson(GameGiftBagViewManage.buildListUrl(giftBagViewManage),"UTF-8"));
		Message Msg = new Message();
		Msg.what = 1;
		// getDataJson reads back the value set just above, so the handler gets this fetch's
		// result.
		Msg.obj = GameGiftBagViewManage.getDataJson(giftBagViewManage);
		GameGiftBagViewManage.getHandler(giftBagViewManage).sendMessage(Msg);
	}
}
