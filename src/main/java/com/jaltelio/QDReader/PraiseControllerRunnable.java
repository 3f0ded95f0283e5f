/*
 * Runnable that only calls checkUpdate on the given UpdateChecker, so the check can be posted to a
 * handler or a thread.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.UpdateChecker;

final class PraiseControllerRunnable implements Runnable {
	final UpdateChecker callback;

	PraiseControllerRunnable(UpdateChecker callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.checkUpdate();		
	}

}
