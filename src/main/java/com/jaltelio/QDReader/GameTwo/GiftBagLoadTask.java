/*
 * Fetches the gift-bag list JSON from the manager's list URL, decoding it as UTF-8. It stores the
 * result on the manager, then posts the same string to the manager's handler in a message with
 * what = 1.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

final class GiftBagLoadTask implements Runnable {
    final GameGiftBagViewManage manage;

    GiftBagLoadTask(GameGiftBagViewManage manage) {
        this.manage = manage;
    }
    public final void run() {
        GameGiftBagViewManage.setDataJson(manage, GameGiftBagViewManage.getListener(manage).getJson(GameGiftBagViewManage.buildListUrl(manage), "UTF-8"));
        Message msg = new Message();
        msg.what = 1;
        msg.obj = GameGiftBagViewManage.getDataJson(manage);
        GameGiftBagViewManage.getHandler(manage).sendMessage(msg);
    }
}
