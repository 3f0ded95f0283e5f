package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GameDetailClickListener3 implements View.OnClickListener {
	final GameDetailViewManage manage;

	GameDetailClickListener3(GameDetailViewManage manage) {
		this.manage = manage;
	}

	@Override
	public final void onClick(View view) {
		GameDetailViewManage.startEndorse(this.manage, GameDetailViewManage.gameIdOf(this.manage));
	}
}
