/*
 * Footer click handler for the gift bag list: it changes the footer text to its loading message,
 * then asks the manager to refresh the list.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class GiftBagLoadingClickListener implements
		View.OnClickListener {
	final GameGiftBagViewManage giftBagViewManage;
	GiftBagLoadingClickListener(GameGiftBagViewManage giftBagViewManage)
    {
        this.giftBagViewManage = giftBagViewManage;
    }

	public void onClick(View v)
	{
		GameGiftBagViewManage.getFooterName(this.giftBagViewManage).setText("加载中...");
        this.giftBagViewManage.refreshList();
	}
}
