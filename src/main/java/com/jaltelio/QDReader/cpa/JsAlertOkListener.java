package com.jaltelio.QDReader.cpa;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
    private final JsResult result;
    final CpaChromeClient chromeClient;

    JsAlertOkListener(CpaChromeClient client, JsResult result) {
        chromeClient = client;
        this.result = result;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
