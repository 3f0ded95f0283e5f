/*
 * Fetches the next page of game details as UTF-8 JSON on whatever thread runs it, then posts the
 * result as message 2 to the manager's handler, which consumes it on its own thread; a null result
 * is still posted.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

import org.json.JSONObject;

/**
 * 游戏详情加载更多任务
 */
final class DetailMoreTask implements Runnable {
    final GameDetailViewManage manage;
    private final String url;

    DetailMoreTask(GameDetailViewManage manage, String url) {
        this.manage = manage;
        this.url = url;
    }

    @Override
    public final void run() {
        JSONObject localJSONObject = GameDetailViewManage.loaderOf(this.manage).getJson(GameDetailViewManage.buildMoreUrl(this.manage, this.url), "UTF-8");
        Message localMessage = new Message();
        localMessage.what = 2;
        localMessage.obj = localJSONObject;
        GameDetailViewManage.handlerOf(this.manage).sendMessage(localMessage);
    }
}
