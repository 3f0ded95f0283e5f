/*
 * Runnable that builds the add-comment URL from the detail manager's game id and the given query,
 * then fetches that URL as UTF-8 JSON through the manager's loader. It hands the result back
 * through the manager's Handler.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

import org.json.JSONObject;

final class GameDetailFetchTask implements Runnable
{
    private final String query;
    final GameDetailViewManage detailViewManage;
    GameDetailFetchTask(GameDetailViewManage detailViewManage, String query)
    {
        this.detailViewManage = detailViewManage;
        this.query = query;
    }

    public void run()
    {
        JSONObject jsonobject;
        jsonobject = GameDetailViewManage.loaderOf(detailViewManage).getJson(GameDetailViewManage.buildAddCommentUrl(GameDetailViewManage.gameIdOf(detailViewManage), query), "UTF-8");

        // The handler tells this reply apart by the code 3 in what, and the fetched JSON travels
        // in obj.
        Message Msg = new Message();
        Msg.what = 3;
        Msg.obj = jsonobject;
        GameDetailViewManage.handlerOf(detailViewManage).sendMessage(Msg);
    }
}
