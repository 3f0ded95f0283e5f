/*
 * Switches the game screen to its first page when the hall tab is tapped, then records the click
 * with two logging calls on the hosting activity.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.ui.BaseActivity;

/**
 * 游戏大厅按钮点击监听器
 */
final class GameHallClickListener implements View.OnClickListener {
    final QDGameActivity activity;

    GameHallClickListener(QDGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        QDGameActivity.selectTab(this.activity, QDGameActivity.getGameHallText(this.activity));
        // The tab text is selected first, then true makes the pager animate to page 0 instead of
        // jumping.
        QDGameActivity.getGameViewPager(this.activity).setCurrentItem(0, true);
        ((GameBaseActivity) QDGameActivity.getActivityContext(this.activity)).sendVoteLog("", "", "", "QDGameActivity", "QDGameActivity", "GameHallViewManage", "", "");
        ((BaseActivity) QDGameActivity.getActivityContext(this.activity)).trackCmfu("QDGameActivity", "", "", "GameHallViewManage", "", ((BaseActivity) QDGameActivity.getActivityContext(this.activity)).application.sourceName);
    }
}
