/*
 * Click handler for a gift bag entry that opens the entry's page in BrowserActivity and then
 * records the click twice. The host context, the game key and the detail URL all come from the
 * GameGiftBagViewManage reached through the adapter. The context must be both a GameBaseActivity
 * and a BaseActivity, or the logging casts fail.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameGiftInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.BrowserActivity;

final class GameGiftBagClickListener implements View.OnClickListener
{

	private final GameGiftInfo item;
	final GiftBagListAdapter adapter;

	GameGiftBagClickListener(GiftBagListAdapter adp, GameGiftInfo gameGiftInfo)
	{
		adapter = adp;
		item = gameGiftInfo;
	}

	@Override
	public final void onClick(View paramView)
	{
		Intent intent = new Intent(GameGiftBagViewManage.getHostContext(GiftBagListAdapter.getManager(adapter)), BrowserActivity.class);
		// The raw gift URL is passed through buildDetailUrl before it is handed to the browser.
		// The two log calls below record the raw URL instead.
		intent.putExtra("Url", 
				GameGiftBagViewManage.buildDetailUrl(GiftBagListAdapter.getManager(adapter), item.getUrl()));
		// Tells the browser not to show its bottom bar.
		intent.putExtra("isShowBottom", false);
		GameGiftBagViewManage.getHostContext(GiftBagListAdapter.getManager(adapter)).startActivity(intent);
		((GameBaseActivity) GameGiftBagViewManage.getHostContext(GiftBagListAdapter.getManager(adapter))).sendVoteLog(GameGiftBagViewManage.getGameKey(GiftBagListAdapter.getManager(adapter)), item.getUrl(), "", "GameGiftBagViewManage", "GameGiftBagViewManage", "BrowserActivity", "", "");
		((BaseActivity) GameGiftBagViewManage.getHostContext(GiftBagListAdapter.getManager(adapter))).trackCmfu("GameGiftBagViewManage", GameGiftBagViewManage.getGameKey(GiftBagListAdapter.getManager(adapter)), item.getUrl(), "BrowserActivity", "", ((BaseActivity) GameGiftBagViewManage.getHostContext(GiftBagListAdapter.getManager(adapter))).application.appChannel);

	}
}
