/*
 * Routes taps on the browser screen's controls to the outer BrowserView's WebView and activity.
 * The stop icon also works as back: while a page is loading it stops loading. Once the page has
 * finished, it goes back in WebView history, or finishes the activity when there is no history.
 * The bottom bar goes back, goes forward, reloads, or passes the current URL to the activity's
 * openExternalUrl.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class BrowserClickListener implements View.OnClickListener {
    final BrowserView outer;

    BrowserClickListener(final BrowserView outer0) {
        this.outer = outer0;
    }

    public final void onClick(View view) {
        if(view.getId() == R.id.btnBack) {
            this.outer.activity.finish();
        }
        else if(view.getId() == R.id.browser_icon_stop) {
            if(this.outer.pageFinished) {
                if(this.outer.webView.canGoBack()) {
                    this.outer.webView.goBack();
                }
                else {
                    this.outer.activity.finish();
                }
            }
            else {
                this.outer.webView.stopLoading();
            }
        }
        else if(view.getId() == R.id.browser_icon_fullscreen) {
            // Fullscreen switching is handled by BrowserView's static toggleFullscreen, which
            // receives the outer view.
            BrowserView.toggleFullscreen(this.outer);
        }
        else if(view.getId() == R.id.browser_bottom_goback) {
            // Unlike the stop icon, the bottom back button does not check canGoBack and never
            // finishes the activity.
            this.outer.webView.goBack();
        }
        else if(view.getId() == R.id.browser_bottom_goforward) {
            this.outer.webView.goForward();
        }
        else if(view.getId() == R.id.browser_bottom_refresh) {
            this.outer.webView.reload();
        }
        else if(view.getId() == R.id.browser_bottom_more) {
            this.outer.activity.openExternalUrl(this.outer.webView.getUrl());
        }
    }
}
