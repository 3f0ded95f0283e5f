/*
 * Stored when a submission returns -1; refresh restarts the owner's load, not the submission
 * itself.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.ui.BuyRefreshCallback;

final class SubmitCallback implements BuyRefreshCallback {
	final InteractionHandler handler;

	@Override
	public final void refresh() {
		InteractionHandler.getOwner(handler).startLoading();
	}

	SubmitCallback(InteractionHandler interactionHandler) {
		handler = interactionHandler;
	}
}
