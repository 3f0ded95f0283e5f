/*
 * Confirms the page's JsResult when the alert dialog's button is pressed, so the script's pending
 * alert call can return.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmClickListener
	implements android.content.DialogInterface.OnClickListener
{

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// The pressed button index is not checked, so any button of the dialog confirms.
		result.confirm();
	}

	JsConfirmClickListener(ChargeWebChromeClient chargewebchromeclient, JsResult jsresult)
	{
		chromeClient = chargewebchromeclient;
		result = jsresult;
	}

	final ChargeWebChromeClient chromeClient;

	private final JsResult result;
}
