/*
 * Stand-in for the "tingting" TTS plugin's service (another app on a real phone, bound with the action
 * "com.quararex.tts.service.TtsService"). It reads with the platform's TextToSpeech engine and broadcasts
 * ACTION_INIT_SUCCESS / ACTION_INIT_FAILED when the engine is up, and the progress of each task
 * (extras "type" = start / finish / cancel, "id") with the caller's package name as action.
 */
package com.quararex.tts.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class TtsService extends Service implements TextToSpeech.OnInitListener {
	private TextToSpeech engine;
	private boolean ready;
	private long nextId;
	private final Map<String, String> callers = new HashMap<String, String>();

	private final ITtsService.Stub binder = new ITtsService.Stub() {
		public void speak(TtsTask task) {
			TtsService.this.speak(task);
		}

		public void stop(String packageName) {
			TtsService.this.stop(packageName);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		engine = new TextToSpeech(this, this);
		engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			public void onStart(String utteranceId) {
				report(utteranceId, TtsConstants.TYPE_START, false);
			}

			public void onDone(String utteranceId) {
				report(utteranceId, TtsConstants.TYPE_FINISH, true);
			}

			public void onError(String utteranceId) {
				report(utteranceId, TtsConstants.TYPE_CANCEL, true);
			}
		});
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		if (engine != null) {
			engine.shutdown();
		}
		super.onDestroy();
	}

	public void onInit(int status) {
		ready = status == TextToSpeech.SUCCESS;
		sendBroadcast(new Intent(ready ? TtsConstants.ACTION_INIT_SUCCESS : TtsConstants.ACTION_INIT_FAILED));
	}

	synchronized void speak(TtsTask task) {
		if (task == null || task.text == null) {
			return;
		}
		String id = String.valueOf(++nextId);
		callers.put(id, task.packageName);
		if (!ready || engine.speak(task.text, TextToSpeech.QUEUE_ADD, null, id) != TextToSpeech.SUCCESS) {
			report(id, TtsConstants.TYPE_CANCEL, true);
		}
	}

	synchronized void stop(String packageName) {
		if (!callers.containsValue(packageName)) {
			return;
		}
		engine.stop();
		for (Object id : callers.keySet().toArray()) {
			if (packageName.equals(callers.get(id))) {
				report((String) id, TtsConstants.TYPE_CANCEL, true);
			}
		}
	}

	private synchronized void report(String utteranceId, String type, boolean last) {
		String packageName = last ? callers.remove(utteranceId) : callers.get(utteranceId);
		if (packageName == null) {
			return;
		}
		Intent intent = new Intent(packageName);
		Bundle extras = new Bundle();
		extras.putString("type", type);
		extras.putLong("id", Long.parseLong(utteranceId));
		intent.putExtras(extras);
		sendBroadcast(intent);
	}
}
