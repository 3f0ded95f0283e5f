package com.jaltelio.QDReader.cpa;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final CpaChromeClient chromeClient;

    JsConfirmCancelListener(CpaChromeClient client, JsResult result) {
        chromeClient = client;
        this.result = result;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
