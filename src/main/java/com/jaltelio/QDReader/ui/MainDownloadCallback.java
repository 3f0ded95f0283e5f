/*
 * Callback that, on result flag 0, starts a MainAutoLoginTask with the returned message on a new
 * thread kept in MainActivity.chapterThread. Other flags are ignored.
 */
package com.jaltelio.QDReader.ui;

final class MainDownloadCallback implements com.quararex.openapi.login.callback.DelegateCallback {
	MainDownloadCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onResult(int flag, String result, String message) {
		switch (flag) {
		default:
			break;

		case 0:
			activity.chapterThread = new Thread(new MainAutoLoginTask(this, message));
			activity.chapterThread.start();
			break;
		}
	}

	final MainActivity activity;
}
