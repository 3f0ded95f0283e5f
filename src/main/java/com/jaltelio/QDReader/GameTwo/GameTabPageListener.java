/*
 * Keeps the game activity's tab headers in step with its three-page ViewPager. On each page
 * selection it highlights the matching tab and reports the page through sendVoteLog and trackCmfu
 * on the activity context. Page 0 is the game hall, 1 is my games and 2 is messages; any other
 * index does nothing.
 */
package com.jaltelio.QDReader.GameTwo;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.ui.BaseActivity;

final class GameTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final QDGameActivity activity;

    GameTabPageListener(QDGameActivity qDGameActivity) {
        this.activity = qDGameActivity;
    }

    /**
     * Only page selection drives the tabs, so the scroll callbacks stay empty.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Each branch logs the name of its page's view manager as the event; for example, page 1
        // logs MyGameViewManage. trackCmfu also passes the application's channel.
        if (i == 0) {
            QDGameActivity.selectTab(this.activity, QDGameActivity.getGameHallText(this.activity));
            ((GameBaseActivity) QDGameActivity.getActivityContext(this.activity))
                    .sendVoteLog("", "", "", "QDGameActivity", "QDGameActivity", "GameHallViewManage", "", "");
            ((BaseActivity) QDGameActivity.getActivityContext(this.activity))
                    .trackCmfu("QDGameActivity", "", "", "GameHallViewManage", "", ((BaseActivity) QDGameActivity.getActivityContext(this.activity)).application.appChannel);
        } else if (i == 1) {
            QDGameActivity.selectTab(this.activity, QDGameActivity.getMyGameText(this.activity));
            ((GameBaseActivity) QDGameActivity.getActivityContext(this.activity))
                    .sendVoteLog("", "", "", "QDGameActivity", "QDGameActivity", "MyGameViewManage", "", "");
            ((BaseActivity) QDGameActivity.getActivityContext(this.activity))
                    .trackCmfu("QDGameActivity", "", "", "MyGameViewManage", "", ((BaseActivity) QDGameActivity.getActivityContext(this.activity)).application.appChannel);
        } else if (i == 2) {
            QDGameActivity.selectTab(this.activity, QDGameActivity.getMessageText(this.activity));
            // The message page loads on demand: loadIfNeeded is skipped while the activity's
            // message manager is null, which avoids a null dereference.
            if (QDGameActivity.getMessageViewManage(this.activity) != null) {
                QDGameActivity.getMessageViewManage(this.activity).loadIfNeeded();
            }
            ((GameBaseActivity) QDGameActivity.getActivityContext(this.activity))
                    .sendVoteLog("", "", "", "QDGameActivity", "QDGameActivity", "GameMessageViewManage", "", "");
            ((BaseActivity) QDGameActivity.getActivityContext(this.activity))
                    .trackCmfu("QDGameActivity", "", "", "GameMessageViewManage", "", ((BaseActivity) QDGameActivity.getActivityContext(this.activity)).application.appChannel);
        }
    }
}
