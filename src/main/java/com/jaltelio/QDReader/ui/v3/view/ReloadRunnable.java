/*
 * Runnable wrapper that shows the user center's guide popup when run.
 */
package com.jaltelio.QDReader.ui.v3.view;

final class ReloadRunnable implements Runnable {

	final UserCenterView owner;

	ReloadRunnable(UserCenterView view) {
		this.owner = view;
	}

	@Override
	public final void run() {
		owner.showGuidePopup();
	}
}
