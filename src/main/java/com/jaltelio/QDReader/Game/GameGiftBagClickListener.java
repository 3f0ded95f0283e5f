/*
 * Click handler for the gift-bag tab of GameDetailActivity. It marks that tab as selected and
 * smoothly scrolls the ViewPager to page index 2. It then sends a vote log and a tracking event,
 * taking the device id from the activity's application object.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.ui.BaseActivity;

/**
 * 实现游戏礼包点击监听器
 * 点击礼包按钮时显示礼包信息
 */
final class GameGiftBagClickListener implements View.OnClickListener {
    
    /**
     * 游戏详情Activity实例
     */
    final GameDetailActivity activity;
    
    /**
     * 构造函数
     * @param activity 游戏详情Activity实例
     */
    GameGiftBagClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The two logging calls cast the detail activity's context to GameBaseActivity and to
     * BaseActivity, so that context must be both.
     */
    @Override
    public final void onClick(View view) {
        // 设置监听器
        GameDetailActivity.selectTab(this.activity, GameDetailActivity.giftBagTabOf(this.activity));
        // 显示礼包标签
        GameDetailActivity.viewPagerOf(this.activity).setCurrentItem(2, true);
        // 发送游戏统计日志
        ((GameBaseActivity) GameDetailActivity.contextOf(this.activity)).sendVoteLog("", "", "", "GameDetailActivity",
                "GameDetailActivity", "GameGiftBagViewManage", "", "");
        // 发送统计事件
        ((BaseActivity) GameDetailActivity.contextOf(this.activity)).trackCmfu("GameDetailActivity", "", "",
                "GameGiftBagViewManage", "", ((BaseActivity) GameDetailActivity.contextOf(this.activity)).application.deviceId);
    }
    
}
