/*
 * Callbacks through which TtsManager and its helpers report readiness, status text and the end of
 * reading.
 */
package com.jaltelio.QDReader.tts;

public interface TtsListener {

	public void onReady();

	public void onStatus(String status);

	public void onStop();

}
