package com.jaltelio.QDReader.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class BookmarkManager {

	public final void applyBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = Math.max(brightness, 1) / 10f;
		activity.getWindow().setAttributes(params);
	}

	public final void releaseBrightness(Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
		activity.getWindow().setAttributes(params);
	}

	public final void restoreBrightness(Activity activity) {
		releaseBrightness(activity);
	}

	public final void setupWindow(Window window) {
		keepScreenOn(window);
	}

	public static void keepScreenOn(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void applyWindowState(Window window) {
		window.setAttributes(window.getAttributes());
	}

	public static void applyBrightness(Window window) {
		applyWindowState(window);
	}
}
