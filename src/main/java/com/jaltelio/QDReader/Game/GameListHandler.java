/*
 * Receiving side of the game list load. A what=1 message hides QDMyGameViewManage's loading bar
 * and, when the JSON payload is non-null, passes it to handleGameList.
 */
package com.jaltelio.QDReader.Game;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * 实现游戏列表处理器
 * 处理游戏列表数据的异步加载
 */
final class GameListHandler extends Handler {
    
    final QDMyGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage 游戏管理器实例
     */
    GameListHandler(QDMyGameViewManage manage) {
        this.manage = manage;
    }
    
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // 隐藏加载提示
                QDMyGameViewManage.getLoadingBar(manage).setVisibility(View.GONE);
                // 获取请求结果
                JSONObject obj = (JSONObject) message.obj;
                // On a null payload the loading bar is still hidden but nothing is rendered.
                // Message codes other than 1 are ignored.
                if (obj != null) {
                    // 处理游戏列表数据
                    QDMyGameViewManage.handleGameList(manage, obj);
                    return;
                }
                break;
        }
    }
    
}
