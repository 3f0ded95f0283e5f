package com.jaltelio.QDReader.cpa;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CpaChromeClient extends WebChromeClient {
    private Context context;
    final CPAActivity activity;

    public CpaChromeClient(CPAActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder dd = new AlertDialog.Builder(context);
        dd.setMessage(message);
        dd.setTitle("提示");
        dd.setCancelable(false);
        dd.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result));
        dd.create();

        try {
            dd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setMessage(message);
        b.setTitle("确认");
        b.setCancelable(false);
        b.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
        b.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
        b.create();
        b.show();
        return true;
    }
}
