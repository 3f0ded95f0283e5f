package com.jaltelio.QDReader.tts;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quararex.tts.service.ITtsService;

/**
 * Gets the binding result for TtsManager. On connect it stores the service proxy and tells the
 * listener it is ready; on disconnect it clears the proxy, so speak and stop do nothing until
 * startTts binds again.
 */
final class TtsServiceConnection implements ServiceConnection {
	final TtsManager manager;

	TtsServiceConnection(TtsManager ttsmanager) {
		manager = ttsmanager;
	}

	@Override
	public final void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		TtsManager.setService(manager,
				ITtsService.Stub.asInterface(ibinder));
		manager.callback.onReady();
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentname) {
		TtsManager.setService(manager, null);
	}
}
