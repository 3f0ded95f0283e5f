/*
 * Downloads the game list as UTF-8 JSON through the activity's network helper and posts it,
 * possibly null, as message 1 to the activity's handler, so parsing happens on that handler's
 * thread rather than here.
 */
package com.jaltelio.QDReader.GameTwo;

import android.os.Message;

import org.json.JSONObject;

/**
 * 获取游戏列表的后台任务
 */
final class GameListFetchTask implements Runnable {
    final QDGameActivity activity;

    GameListFetchTask(QDGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JSONObject localJSONObject = this.activity.networkHelper.fetchJson("http://api.example/GameArea/GetGameFnewpageList.ashx", "UTF-8");
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.obj = localJSONObject;
        QDGameActivity.getHandler(this.activity).sendMessage(localMessage);
    }
}
