/*
 * Dialog button listener that cancels the pending JavaScript dialog result held for
 * ChargeWebChromeClient, so the page's waiting dialog call completes as cancelled.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultCancelListener
  implements DialogInterface.OnClickListener
{
  final ChargeWebChromeClient client;
  private final JsResult result;

  JsResultCancelListener(ChargeWebChromeClient paramChargeWebChromeClient, JsResult paramJsResult)
  {
    this.client = paramChargeWebChromeClient;
    this.result = paramJsResult;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.result.cancel();
  }
}
