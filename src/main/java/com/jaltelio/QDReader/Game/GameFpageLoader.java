/*
 * Background task for QDGameViewManage that fetches a JSON document with UTF-8 decoding and wraps
 * whatever fetchJson returns in a what=1 Message. The message is posted to the manager's handler,
 * so parsing and view updates happen on that handler's thread.
 */
package com.jaltelio.QDReader.Game;

import android.os.Message;

import org.json.JSONObject;

/**
 * 实现游戏F页加载器
 * 异步加载游戏F页数据
 */
final class GameFpageLoader implements Runnable {
    
    final QDGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage 游戏视图管理器实例
     */
    GameFpageLoader(QDGameViewManage manage) {
        this.manage = manage;
    }
    
    /**
     * 实现Runnable接口的run方法
     * 加载游戏F页数据
     */
    @Override
    public final void run() {
        // 发送HTTP请求获取游戏F页数据
        JSONObject obj = QDGameViewManage.getNetworkHelper(manage).fetchJson(
                "http://api.game.example/GameArea/GetGameFpageList.ashx", "UTF-8");
        Message message = new Message();
        message.what = 1;
        message.obj = obj;
        QDGameViewManage.getHandler(manage).sendMessage(message);
    }
    
}
