package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.model.GameInfo;

/**
 * 删除本地安装文件
 */
final class GameHostClickListener implements View.OnClickListener {
	final MyGameListAdapter adapter;
	private final GameInfo game;

	GameHostClickListener(MyGameListAdapter adapter, GameInfo game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		MyGameViewManage.showDeleteFileDialog(MyGameListAdapter.getManage(this.adapter), this.game.getDownloadUrl(), view);
	}
}
