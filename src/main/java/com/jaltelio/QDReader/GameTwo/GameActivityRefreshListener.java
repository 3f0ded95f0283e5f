/*
 * Click handler that moves the game screen to its message tab. It highlights the message tab view,
 * animates the view pager to page index 2, loads messages when a message manager exists, and then
 * records a vote log and a trackCmfu event. All of these calls go through the activity's context.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.ui.BaseActivity;

final class GameActivityRefreshListener implements View.OnClickListener
{
    final QDGameActivity activity;
    GameActivityRefreshListener(QDGameActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        QDGameActivity.selectTab(activity, QDGameActivity.getMessageText(activity));
        QDGameActivity.getGameViewPager(activity).setCurrentItem(2,true);

        // The message manager can be null here, so loading is skipped rather than dereferencing
        // it.
        if (QDGameActivity.getMessageViewManage(activity) != null){
            QDGameActivity.getMessageViewManage(activity).loadIfNeeded();
        }
        ((GameBaseActivity)QDGameActivity.getActivityContext(activity)).sendVoteLog("", "", "", "QDGameActivity", "QDGameActivity", "GameMessageViewManage", "", "");
        ((BaseActivity)QDGameActivity.getActivityContext(activity)).trackCmfu("QDGameActivity", "", "", "GameMessageViewManage", "",((BaseActivity)QDGameActivity.getActivityContext(activity)).application.statKey);
    }
}
