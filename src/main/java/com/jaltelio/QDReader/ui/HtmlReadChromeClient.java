/*
 * Chrome client that mirrors WebView page-load progress on HtmlReadActivity's progress bar and
 * loading indicator. It shows both while loading and hides them once progress reaches 100.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.webkit.WebView;

import com.jaltelio.QDReader.webview.BaseWebChromeClient;

final class HtmlReadChromeClient extends BaseWebChromeClient {
	HtmlReadChromeClient(HtmlReadActivity htmlReadActivity, Context context) {
		super(context);
		activity = htmlReadActivity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setMax(100);
		// 0 is View.VISIBLE and 8 is View.GONE, so the bar is only re-shown after an earlier
		// finished load hid it.
		if (newProgress < 100) {
			if (activity.progressBar.getVisibility() == 8)
				activity.progressBar.setVisibility(0);
			activity.progressBar.setProgress(newProgress);
			activity.loadingIndicator.setVisibility(0);
		} else {
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.setVisibility(8);
			activity.loadingIndicator.setVisibility(8);
		}
		super.onProgressChanged(view, newProgress);
	}

	final HtmlReadActivity activity;
}
