package com.jaltelio.QDReader.webview;

import android.app.Activity;

public class QidianPlugin extends JsBridge {
	protected final Activity activity;

	public QidianPlugin(Activity activity) {
		this.activity = activity;
	}
}
