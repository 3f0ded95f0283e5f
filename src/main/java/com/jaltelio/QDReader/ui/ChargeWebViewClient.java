/*
 * Keeps the charge page's navigation inside its WebView and shows a progress view while each page
 * loads. Links starting with "sms:" are passed to the activity, and every other url is loaded in
 * the same view.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for ChargeActivity browser.
 */
final class ChargeWebViewClient extends WebViewClient {
    final ChargeActivity activity;

    ChargeWebViewClient(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("sms:")) {
            // SMS links are handed to the activity
            ChargeActivity.startSmsIntent(this.activity, url);
        } else {
            // Load in webview
            view.loadUrl(url);
        }
        // Returning true tells the WebView the url has been handled here, so it never does its own
        // default handling of it.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageStarted shows the progress view and this hides it again, so it is visible only
        // while a page is loading.
        this.activity.browserProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.browserProgress.setVisibility(View.VISIBLE);
    }
}
