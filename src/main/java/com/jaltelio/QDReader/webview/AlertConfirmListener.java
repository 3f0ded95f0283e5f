package com.jaltelio.QDReader.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertConfirmListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	AlertConfirmListener(JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}
