/*
 * Adapts the service StatusCallback interface to QDMyGameViewManage. Each status string the
 * service reports is handed straight to bindDownloadProgress on the wrapped manager.
 */
package com.jaltelio.QDReader.Game;

/**
 * 实现游戏数据回调接口
 * 将回调转发给QDMyGameViewManage
 */
final class GameDataCallback implements com.jaltelio.QDReader.Game.service.StatusCallback {
    
    final QDMyGameViewManage manage;
    
    /**
     * 构造函数
     * @param manage 游戏管理器实例
     */
    GameDataCallback(QDMyGameViewManage manage) {
        this.manage = manage;
    }
    
    @Override
    public final void onStatusChanged(String string) {
        manage.bindDownloadProgress(string);
    }
    
}
