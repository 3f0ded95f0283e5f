/*
 * Switches the game detail screen to its news page when clicked. It highlights the news tab and
 * animates the pager to page 1. If the news view manager exists, it receives the detail view's
 * package and class name. The visit is then logged through sendVoteLog and trackCmfu with the
 * device id.
 */
package com.jaltelio.QDReader.Game;

import android.view.View;

import com.jaltelio.QDReader.ui.BaseActivity;

final class GameDetailClickListener implements View.OnClickListener {
	final GameDetailActivity activity;

	GameDetailClickListener(GameDetailActivity paramGameDetailActivity) {
		this.activity = paramGameDetailActivity;
	}

	@Override
	public final void onClick(View paramView) {
		GameDetailActivity.selectTab(this.activity,
				GameDetailActivity.newsTabOf(this.activity));
		GameDetailActivity.viewPagerOf(this.activity).setCurrentItem(1, true);
		// The news view manager can be null. In that case only the tab change, page change and
		// logging happen.
		if (GameDetailActivity.newsViewManageOf(this.activity) != null)
			GameDetailActivity.newsViewManageOf(this.activity).setGameInfo(
					GameDetailActivity.detailViewManageOf(this.activity)
							.getPackageName(),
					GameDetailActivity.detailViewManageOf(this.activity)
							.getClassName());
		((GameBaseActivity) this.activity.contextOf(this.activity))
				.sendVoteLog("", "", "", "GameDetailActivity",
						"GameDetailActivity", "GameNewsViewManage", "", "");
		((BaseActivity) this.activity.contextOf(this.activity)).trackCmfu(
				"GameDetailActivity", "", "", "GameNewsViewManage", "",
				((BaseActivity) this.activity.contextOf(this.activity)).application.deviceId);
	}
}
