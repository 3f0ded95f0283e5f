package com.jaltelio.QDReader.cpa;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    final CpaChromeClient chromeClient;
    private final JsResult result;

    JsConfirmOkListener(CpaChromeClient client, JsResult result) {
        chromeClient = client;
        this.result = result;
    }

    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
