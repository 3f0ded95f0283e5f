/*
 * Stand-in for the constants of the "tingting" TTS plugin (another app, package com.quararex.tts.service):
 * the broadcast actions it sends after starting its engine, and the "type" extra of the progress broadcasts
 * it sends with the caller's package name as action.
 */
package com.quararex.tts.service;

public final class TtsConstants {
	public static final String ACTION_INIT_SUCCESS = "com.quararex.tts.service.INIT_SUCCESS";
	public static final String ACTION_INIT_FAILED = "com.quararex.tts.service.INIT_FAILED";
	public static final String TYPE_START = "start";
	public static final String TYPE_FINISH = "finish";
	public static final String TYPE_CANCEL = "cancel";
}
