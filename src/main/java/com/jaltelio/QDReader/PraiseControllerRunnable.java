package com.jaltelio.QDReader;

final class PraiseControllerRunnable implements Runnable {
	final AccountCallback callback;

	PraiseControllerRunnable(AccountCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.execute();		
	}

}
