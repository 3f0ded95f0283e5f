/*
 * Stored on the activity when a load returns -1; refresh restarts the owning view's load thread.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class ReloadCallback implements BuyRefreshCallback {
	final InteractionHandler handler;

	@Override
	public final void refresh() {
		InteractionHandler.getOwner(handler).startLoading();
	}

	ReloadCallback(InteractionHandler interactionHandler) {
		handler = interactionHandler;
	}
}
