/*
 * Runnable that clears the ExtendView's relayoutPending flag, then asks that view for a new layout
 * pass.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class ExtendViewRelayoutTask implements Runnable {

	final ExtendView extendView;

	ExtendViewRelayoutTask(ExtendView extendView) {
		super();
		this.extendView = extendView;
	}

	@Override
	public void run() {
		this.extendView.relayoutPending = false;
		this.extendView.requestLayout();
	}
}
