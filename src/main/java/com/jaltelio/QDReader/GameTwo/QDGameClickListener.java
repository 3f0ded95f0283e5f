/*
 * Click handler that switches the game screen to the user's games. It passes the my-game tab view
 * to selectTab, moves the pager to page 1 with animation, and then logs the jump. The activity's
 * context must be both a GameBaseActivity and a BaseActivity, or the two logging casts fail.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.ui.BaseActivity;

final class QDGameClickListener implements View.OnClickListener
{
	final QDGameActivity activity;

	QDGameClickListener(QDGameActivity act)
	{
		activity = act;
	}

	@Override
	public final void onClick(View paramView)
	{
		QDGameActivity.selectTab(activity, QDGameActivity.getMyGameText(activity));
		QDGameActivity.getGameViewPager(activity).setCurrentItem(1, true);
		((GameBaseActivity) QDGameActivity.getActivityContext(activity)).sendVoteLog("", "",
				"", "QDGameActivity", "QDGameActivity", "MyGameViewManage", "", "");
		((BaseActivity) QDGameActivity.getActivityContext(activity)).trackCmfu(
				"QDGameActivity", "", "", "MyGameViewManage", "", ((BaseActivity) QDGameActivity.getActivityContext(activity)).application.appChannel);
	}

}
