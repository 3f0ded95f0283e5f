/*
 * Click handler for one game item that asks the adapter's view manager to uninstall that game when
 * tapped.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

import com.jaltelio.QDReader.Game.model.GameInfo;

/**
 * 卸载游戏
 */
final class GameItemClickListener implements View.OnClickListener {
	final MyGameListAdapter adapter;
	private final GameInfo game;

	GameItemClickListener(MyGameListAdapter adapter, GameInfo game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		// The manager is looked up through the adapter on each click rather than kept by this
		// listener.
		MyGameViewManage.uninstallGame(MyGameListAdapter.getManage(this.adapter), this.game);
	}
}
