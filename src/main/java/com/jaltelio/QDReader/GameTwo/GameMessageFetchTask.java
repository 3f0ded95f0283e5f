/*
 * Runnable that fetches the message list JSON from the manager's built URL and stores it on the
 * manager. It then posts the stored value to the manager's handler as message what=1.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

final class GameMessageFetchTask implements Runnable
{
    final GameMessageViewManage messageViewManage;
    GameMessageFetchTask(GameMessageViewManage messageViewManage)
    {
        this.messageViewManage = messageViewManage;
    }

    public void run()
    {
        GameMessageViewManage.setJsonData(messageViewManage, GameMessageViewManage.getMessageFetcher(messageViewManage).getJson(GameMessageViewManage.buildUrl(messageViewManage), "UTF-8"));
        Message Msg = new Message();
        Msg.what = 1;
        // The payload is read back from the manager, so the handler receives the object that was
        // just stored by setJsonData.
        Msg.obj = GameMessageViewManage.dataOf(messageViewManage);
        GameMessageViewManage.handlerOf(messageViewManage).sendMessage(Msg);
    }
}
