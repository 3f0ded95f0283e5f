/*
 * Click handler for QDGameActivity's start button whose action depends on the button's current
 * label. When the label equals a fixed literal, the pager smoothly scrolls to page 0; otherwise
 * the activity finishes.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

/**
 * 实现游戏启动点击监听器
 * 点击启动按钮时处理游戏启动或返回
 */
final class GameStartClickListener implements View.OnClickListener {
    
    final QDGameActivity activity;
    
    /**
     * 构造函数
     * @param activity 游戏活动实例
     */
    GameStartClickListener(QDGameActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // 根据按钮文本决定操作
        if (QDGameActivity.getStartButton(activity).getText().toString().equals("\u661f\u6cb3\u6e38\u620f")) {
            // 切换到第一个标签
            QDGameActivity.getPager(activity).setCurrentItem(0, true);
        } else {
            // 关闭当前活动
            activity.finish();
        }
    }
    
}
