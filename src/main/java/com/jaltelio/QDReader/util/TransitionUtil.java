package com.jaltelio.QDReader.util;

public final class TransitionUtil {

	public static void setTransitionListener(TransitionListener listener) {
		listener.onTransition();
	}
}
