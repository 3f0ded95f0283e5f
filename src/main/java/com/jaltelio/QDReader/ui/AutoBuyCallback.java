/*
 * Refresh callback that reloads the auto-buy book list for its handler's activity.
 */
package com.jaltelio.QDReader.ui;

final class AutoBuyCallback implements BuyRefreshCallback {
	AutoBuyCallback(AutoBuyHandler h)
	{
		host = h;
	}
	
	final AutoBuyHandler host;
	
	@Override
	public final void refresh()
	{
		AutoBuyActivity.reloadBooks(AutoBuyHandler.getActivity(host));
	}
}
