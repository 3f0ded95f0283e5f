package com.jaltelio.QDReader.Game;

import android.support.v4.view.$OOOOOOOOOOOOOOOOOO;

import com.jaltelio.QDReader.ui.BaseActivity;

final class GameDetailPageListener implements $OOOOOOOOOOOOOOOOOO {
	final GameDetailActivity activity;

	GameDetailPageListener(GameDetailActivity paramGameDetailActivity) {
		this.activity = paramGameDetailActivity;
	}

	@Override
	public final void $OOOOOOOOOOOOO(int paramInt) {
	}

	@Override
	public final void $OOOOOOOOOOOOOOOO(int paramInt, float paramFloat) {
	}

	// Called with the index of the newly selected page
	@Override
	public final void $OOOOOOOOOOOOOOOO(int paramInt) {
		if (paramInt == 0) {
			GameDetailActivity.selectTab(this.activity,
					GameDetailActivity.detailTabOf(this.activity));
			((GameBaseActivity) this.activity.contextOf(this.activity))
					.sendVoteLog("", "", "", "GameDetailActivity",
							"GameDetailActivity", "GameDetailViewManage", "",
							"");
			((BaseActivity) this.activity.contextOf(this.activity))
					.trackCmfu("GameDetailActivity", "", "",
							"GameDetailViewManage", "",
							((BaseActivity) this.activity.contextOf(this.activity)).application.deviceId);
		} else if (paramInt == 1) {
			GameDetailActivity.selectTab(this.activity,
					GameDetailActivity.newsTabOf(this.activity));
			if (GameDetailActivity.newsViewManageOf(this.activity) != null)
				GameDetailActivity.newsViewManageOf(this.activity).setGameInfo(
						GameDetailActivity.detailViewManageOf(this.activity)
								.getGameId(),
						GameDetailActivity.detailViewManageOf(this.activity)
								.getGameName());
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
			if (GameDetailActivity.giftBagViewManageOf(this.activity) != null)
				GameDetailActivity.giftBagViewManageOf(this.activity)
						.setGameInfo(
								GameDetailActivity.detailViewManageOf(
										this.activity).getGameId(),
								GameDetailActivity.detailViewManageOf(
										this.activity).getGameName());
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
