package com.jaltelio.QDReader.cpa;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CpaWebViewClient extends WebViewClient {
    final CPAActivity activity;

    CpaWebViewClient(CPAActivity activity) {
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.browserProgress.setVisibility(View.GONE);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.browserProgress.setVisibility(View.VISIBLE);
    }
}
