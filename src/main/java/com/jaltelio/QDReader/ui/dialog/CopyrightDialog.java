package com.jaltelio.QDReader.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

public final class CopyrightDialog {
	private CopyrightDialog() {
	}

	public static void show(Activity activity, String url, boolean mustConfirm) {
		if (activity.isFinishing()) {
			return;
		}
		WebView webView = new WebView(activity);
		webView.loadUrl(url);
		new AlertDialog.Builder(activity).setTitle("版权声明").setView(webView).setCancelable(!mustConfirm)
				.setPositiveButton("确定", null).show();
	}
}
