/*
 * Dialog button handler that confirms the pending JavaScript dialog result from the charge web
 * page when clicked.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
	
	JsConfirmListener(ChargeWebChromeClient chromeClient, JsResult result) {
		host = chromeClient;
		this.result = result;
	}
	
	final ChargeWebChromeClient host;
	private final JsResult result;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
