/*
 * Web chrome client for the charge page that mirrors load progress into the activity's
 * browserProgress bar after the parent class has handled the event.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.webkit.WebView;

final class ChargeChromeClient extends ChargeWebChromeClient
{
  final ChargeActivity activity;

  ChargeChromeClient(ChargeActivity paramChargeActivity, Context paramContext)
  {
    super(paramChargeActivity, paramContext);
    this.activity = paramChargeActivity;
  }

  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    super.onProgressChanged(paramWebView, paramInt);
    this.activity.browserProgress.setProgress(paramInt);
    // Progress of 100 or more hides the bar with GONE. A lower value, such as 40, updates the bar
    // and keeps it VISIBLE, so a new page load shows the bar again.
    if (paramInt >= 100)
    {
      this.activity.browserProgress.setVisibility(8);
      return;
    }
    this.activity.browserProgress.setVisibility(0);
  }

  @Override
  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
  }
}
