/*
 * Handles the Cancel button of the plugin dialog shown by TtsManager: it cancels the dialog and,
 * if restart is set, calls startTts again.
 */
package com.jaltelio.QDReader.tts;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final TtsManager manager;
	/**
	 * True for the update dialog and false for the missing-package dialog.
	 */
	private final boolean restart;

	CancelClickListener(TtsManager ttsmanager, boolean flag) {
		manager = ttsmanager;
		restart = flag;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			// A failure to cancel is only logged, so the restart still runs.
			dialoginterface.cancel();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (restart)
			manager.startTts();
	}
}
