package com.jaltelio.QDReader.util;

public interface TransitionListener {
	void onTransition();
}
