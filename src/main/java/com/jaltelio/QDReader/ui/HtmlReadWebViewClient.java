/*
 * WebView client for HtmlReadActivity with three jobs. It keeps link navigation inside the
 * WebView, restores the book's saved scroll position after the first page load, and loads a
 * bundled error page when a load fails.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HtmlReadWebViewClient extends WebViewClient {
	HtmlReadWebViewClient(HtmlReadActivity htmlReadActivity) {
		super();
		activity = htmlReadActivity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return false;
	}

	@Override
	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		// Restore the saved scroll position once, after the first page has loaded
		if (!activity.isLoading) {
			// The script waits one second, then scrolls to x = bookModel.position3 and y =
			// bookModel.position2.
			activity.webView.loadUrl((new StringBuilder("javascript:setTimeout(function(){window.scroll("))
					.append(activity.bookModel.position3).append(",")
					.append(activity.bookModel.position2)
					.append(")},1000);").toString());
			// With the flag set, later page loads skip the restore.
			activity.isLoading = true;
		}
	}

	@Override
	public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
		super.onPageStarted(webview, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView webview, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(webview, errorCode, description, failingUrl);
		// Excluding the error page itself stops a failed load of that page from reloading it again
		// and again.
		if (!failingUrl.equalsIgnoreCase("file:///android_asset/www/ErrorPage.htm"))
			webview.loadUrl("file:///android_asset/www/ErrorPage.htm");
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	final HtmlReadActivity activity;
}
