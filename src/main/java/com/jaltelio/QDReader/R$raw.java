/*
 * Holds fixed integer IDs for looking up the app's raw resources by name.
 */
package com.jaltelio.QDReader;

public final class R$raw {
	public static final int gestures = 0x7f040000;
	public static final int gestures2 = 0x7f040001;
	public static final int shake_match = 0x7f040002;
	public static final int shake_sound_male = 0x7f040003;
}
