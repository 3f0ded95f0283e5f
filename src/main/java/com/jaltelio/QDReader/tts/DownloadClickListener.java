package com.jaltelio.QDReader.tts;

import android.content.DialogInterface;

/**
 * Opens the address given by TtsManager through the application, then starts ResourceInstallTask
 * on its own thread.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	final TtsManager manager;
	private final String text;

	DownloadClickListener(TtsManager ttsManager, String s) {
		manager = ttsManager;
		text = s;
	}

	/**
	 * Static accessor through which ResourceInstallTask reaches the manager and its application.
	 */
	static TtsManager getManager(DownloadClickListener downloadclicklistener) {
		return downloadclicklistener.manager;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		String s = text;
		manager.app.openUrl(s);
		(new Thread(new ResourceInstallTask(this))).start();
	}
}
