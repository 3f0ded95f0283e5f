package com.jaltelio.QDReader.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.quararex.tts.service.TtsConstants;

/**
 * Handles the broadcasts that TtsManager registers for: init success and failure from the service
 * package, and the app's own action, which carries a "type" extra. It turns them into listener
 * calls and keeps the manager's speaking flag current.
 */
final class TtsStatusReceiver extends BroadcastReceiver {
	final TtsManager manager;

	TtsStatusReceiver(TtsManager ttsManager) {
		super();
		manager = ttsManager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// On successful init, any speech for this app is stopped first if a binder exists; then
		// the status and onReady are sent.
		if (intent.getAction().equalsIgnoreCase(TtsConstants.ACTION_INIT_SUCCESS)) {
			if (TtsManager.getService(manager) != null)
				try {
					TtsManager.getService(manager).stop("com.jaltelio.QDReader");
				} catch (RemoteException remoteexception) {
					remoteexception.printStackTrace();
				}
			manager.callback.onStatus("\u8bed\u97f3\u5305\u521d\u59cb\u5316\u5b8c\u6210\uff0c\u5f00\u59cb\u6717\u8bfb");
			manager.callback.onReady();
		} else if (intent.getAction().equalsIgnoreCase(TtsConstants.ACTION_INIT_FAILED))
			manager.callback.onStatus("\u8bed\u97f3\u5305\u521d\u59cb\u5316\u5931\u8d25\uff0c\u6ca1\u6709sdcard\u6216\u5bb9\u91cf\u4e0d\u8db3");
		else {
			// Any other action is a playback event, and its type extra picks the effect. Cancel
			// and finish clear speaking, start sets it, and only finish calls onStop. Any other
			// type changes nothing.
			Bundle bundle = intent.getExtras();
			String type = bundle.getString("type");
			bundle.getLong("id");
			if (type.equals(TtsConstants.TYPE_CANCEL))
				manager.speaking = false;
			else if (type.equals(TtsConstants.TYPE_START)) {
				manager.speaking = true;
			} else {
				if (type.equals(TtsConstants.TYPE_FINISH)) {
					manager.speaking = false;
					manager.callback.onStop();
				}
			}
		}
	}
}
