/*
 * Runnable that fetches the game list JSON with UTF-8 decoding through QDMyGameViewManage's
 * network helper. It posts the result to the manager's handler as a what=1 message, the code
 * GameListHandler reacts to.
 */
package com.jaltelio.QDReader.Game;

import android.os.Message;

import org.json.JSONObject;

/**
 * 实现游戏列表加载器
 * 异步加载游戏列表数据
 */
final class GameListLoader implements Runnable {
    
    final QDMyGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage 游戏管理器实例
     */
    GameListLoader(QDMyGameViewManage manage) {
        this.manage = manage;
    }
    
    @Override
    public final void run() {
        // 发送HTTP请求获取游戏列表
        JSONObject obj = QDMyGameViewManage.getNetworkHelper(manage).fetchJson("http://api.game.example/GameArea/GetGameList.ashx",
                "UTF-8");
        Message message = new Message();
        message.what = 1;
        message.obj = obj;
        QDMyGameViewManage.getHandler(manage).sendMessage(message);
    }
    
}
