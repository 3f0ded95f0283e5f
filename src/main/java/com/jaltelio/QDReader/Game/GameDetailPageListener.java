/*
 * Keeps the game detail screen's tab strip in step with its ViewPager and logs each page visit.
 * When page 0, 1 or 2 is selected, it highlights the matching tab. For the news or gift-bag page,
 * it passes the detail view's package and class name to that page's manager if the manager exists.
 * It then reports the page through sendVoteLog and trackCmfu, using the page's manager name and
 * the device id. Any other index is ignored.
 */
package com.jaltelio.QDReader.Game;

import android.support.v4.view.ViewPager;

import com.jaltelio.QDReader.ui.BaseActivity;

final class GameDetailPageListener implements ViewPager.OnPageChangeListener {
	final GameDetailActivity activity;

	GameDetailPageListener(GameDetailActivity paramGameDetailActivity) {
		this.activity = paramGameDetailActivity;
	}

	/**
	 * Scroll state and offsets are ignored; only the final selection drives the tabs and logging.
	 */
	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt, float paramFloat, int paramInt2) {
	}

	// Called with the index of the newly selected page
	@Override
	public final void onPageSelected(int paramInt) {
		// Page 0 is the detail page itself, so it only retabs and logs, with no game info to pass
		// on.
		if (paramInt == 0) {
			GameDetailActivity.selectTab(this.activity,
					GameDetailActivity.gameDetailTabOf(this.activity));
			((GameBaseActivity) this.activity.contextOf(this.activity))
					.sendVoteLog("", "", "", "GameDetailActivity",
							"GameDetailActivity", "GameDetailViewManage", "",
							"");
			((BaseActivity) this.activity.contextOf(this.activity))
					.trackCmfu("GameDetailActivity", "", "",
							"GameDetailViewManage", "",
							((BaseActivity) this.activity.contextOf(this.activity)).application.deviceId);
		} else if (paramInt == 1) {
			// These steps match GameDetailClickListener's click, so swiping to page 1 and tapping
			// the news tab leave the screen in the same state.
			GameDetailActivity.selectTab(this.activity,
					GameDetailActivity.newsTabOf(this.activity));
			if (GameDetailActivity.newsViewManageOf(this.activity) != null)
				GameDetailActivity.newsViewManageOf(this.activity).setGameInfo(
						GameDetailActivity.detailViewManageOf(this.activity)
								.getPackageName(),
						GameDetailActivity.detailViewManageOf(this.activity)
								.getClassName());
			((GameBaseActivity) this.activity.contextOf(this.activity))
					.sendVoteLog("", "", "", "GameDetailActivity",
							"GameDetailActivity", "GameNewsViewManage", "", "");
			((BaseActivity) this.activity.contextOf(this.activity))
					.trackCmfu("GameDetailActivity", "", "",
							"GameNewsViewManage", "",
							((BaseActivity) this.activity.contextOf(this.activity)).application.deviceId);
		} else if (paramInt == 2) {
			GameDetailActivity.selectTab(this.activity,
					GameDetailActivity.giftBagTabOf(this.activity));
			// The gift-bag manager takes the same package and class name, but through
			// onBatchSelected rather than setGameInfo.
			if (GameDetailActivity.giftBagViewManageOf(this.activity) != null)
				GameDetailActivity.giftBagViewManageOf(this.activity)
						.onBatchSelected(
								GameDetailActivity.detailViewManageOf(
										this.activity).getPackageName(),
								GameDetailActivity.detailViewManageOf(
										this.activity).getClassName());
			((GameBaseActivity) this.activity.contextOf(this.activity))
					.sendVoteLog("", "", "", "GameDetailActivity",
							"GameDetailActivity", "GameGiftBagViewManage", "",
							"");
			((BaseActivity) this.activity.contextOf(this.activity))
					.trackCmfu("GameDetailActivity", "", "",
							"GameGiftBagViewManage", "",
							((BaseActivity) this.activity.contextOf(this.activity)).application.deviceId);
		}
	}
}
