package com.jaltelio.QDReader.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BaseWebChromeClient extends WebChromeClient {
	protected final Context context;

	public BaseWebChromeClient(Context context) {
		this.context = context;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
			result.cancel();
			return true;
		}
		new AlertDialog.Builder(this.context).setTitle("提示").setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new AlertConfirmListener(result)).show();
		return true;
	}
}
