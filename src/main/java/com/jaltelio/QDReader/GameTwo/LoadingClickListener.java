package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class LoadingClickListener implements View.OnClickListener {
	final GameDetailViewManage manage;

	LoadingClickListener(GameDetailViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onClick(View view) {
		GameDetailViewManage.getLoadMoreText(this.manage).setText("加载中...");
		GameDetailViewManage.startMoreComments(this.manage, GameDetailViewManage.gameIdOf(this.manage));
	}
}
