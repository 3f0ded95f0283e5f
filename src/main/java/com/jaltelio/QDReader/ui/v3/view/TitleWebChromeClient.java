/*
 * Mirrors a WebView's loading state into BrowserView. The progress bar follows each progress value
 * and hides once loading reaches 100. Each received title is shortened before it is shown in the
 * title view. Both callbacks then pass through to the base client.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.jaltelio.QDReader.util.CookieUtil;

final class TitleWebChromeClient extends com.jaltelio.QDReader.webview.BaseWebChromeClient {

	TitleWebChromeClient(BrowserView browserView, Context context) {
		super(context);
		parentView = browserView;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		parentView.progressBar.setProgress(newProgress);
		if (newProgress >= 100) {
			parentView.progressBar.setVisibility(View.GONE);
		} else {
			parentView.progressBar.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (title != null) {
			String name = title;
			// Titles longer than 15 characters are cut to 15, then CookieUtil.truncate is applied
			// with 10; a null title leaves the old text.
			if (name.length() > 15) {
				name = name.substring(0, 15);
			}
			parentView.titleView.setText(CookieUtil.truncate(name, 10));
		}
		super.onReceivedTitle(view, title);
	}

	final BrowserView parentView;
}
