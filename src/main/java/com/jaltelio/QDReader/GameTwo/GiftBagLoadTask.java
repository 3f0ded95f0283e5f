package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

final class GiftBagLoadTask implements Runnable {
    final GameGiftBagViewManage manage;

    GiftBagLoadTask(GameGiftBagViewManage manage) {
        this.manage = manage;
    }
    public final void run() {
        GameGiftBagViewManage.access$5(manage, GameGiftBagViewManage.access$4(manage).fetchString(GameGiftBagViewManage.access$0(manage), "UTF-8"));
        Message msg = new Message();
        msg.what = 1;
        msg.obj = GameGiftBagViewManage.access$1(manage);
        GameGiftBagViewManage.access$3(manage).sendMessage(msg);
    }
}
