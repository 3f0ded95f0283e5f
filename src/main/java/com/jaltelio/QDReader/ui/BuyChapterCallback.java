/*
 * Refresh callback that reloads the chapter buy info for the activity held by its handler.
 */
package com.jaltelio.QDReader.ui;

final class BuyChapterCallback implements BuyRefreshCallback {
	BuyChapterCallback(BuyChapterHandler h) {
		handler = h;
	}

	final BuyChapterHandler handler;

	@Override
	public final void refresh() {
		BuyChapterActivity.reloadBuyInfo(BuyChapterHandler.getActivity(handler));
	}
}
