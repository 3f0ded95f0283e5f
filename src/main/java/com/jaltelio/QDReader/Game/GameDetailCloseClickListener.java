/*
 * Click handler for a close control that finishes the GameDetailActivity passed in at
 * construction. This removes the activity from the back stack, so the previous screen returns.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

/**
 * 实现游戏详情关闭点击监听器
 * 点击关闭按钮时关闭游戏详情Activity
 */
final class GameDetailCloseClickListener implements View.OnClickListener {
    
    final GameDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity 游戏详情Activity实例
     */
    GameDetailCloseClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // 关闭当前活动
        activity.finish();
    }
    
}
