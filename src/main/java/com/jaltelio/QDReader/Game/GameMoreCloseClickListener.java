/*
 * Click handler for a close control on the game-more screen. It finishes the GameMoreActivity
 * supplied at construction, ending that screen.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

/**
 * 实现游戏更多关闭点击监听器
 * 点击关闭按钮时关闭游戏更多Activity
 */
final class GameMoreCloseClickListener implements android.view.View.OnClickListener {
    
    final GameMoreActivity activity;
    
    /**
     * 构造函数
     * @param activity 游戏更多Activity实例
     */
    GameMoreCloseClickListener(GameMoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // 关闭当前活动
        activity.finish();
    }
    
}
