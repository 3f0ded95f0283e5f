/*
 * Click handler for a game row's download button. It reaches the hall manager's context through
 * the adapter, casts it to GameBaseActivity, and hands the game, the button and a fixed source tag
 * to handleGameButtonClick.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;
import android.widget.Button;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;

final class GameDownloadClickListener implements View.OnClickListener
{
	private final GameInfo item;
	final GameHallExpandableAdapter adapter;

	private final Button button;

	GameDownloadClickListener(GameHallExpandableAdapter adp, GameInfo temp,
			Button butt)
	{
		adapter = adp;
		item = temp;
		button = butt;
	}

	@Override
	public final void onClick(View paramView)
	{
		((GameBaseActivity) GameHallViewManage.readContext(GameHallExpandableAdapter
				.getViewManage(adapter))).handleGameButtonClick(item, button, true,
				"GameHallViewManage");

	}
}
