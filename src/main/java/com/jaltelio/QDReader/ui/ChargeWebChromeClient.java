/*
 * Replaces the WebView's JavaScript alert and confirm boxes with non-cancelable native dialogs.
 * Each dialog button gets a listener that holds the page's JsResult, so the script resumes once
 * the user answers.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChargeWebChromeClient extends WebChromeClient
{

	final ChargeActivity activity;

	/**
	 * The dialogs are built from the given context, which is kept apart from the activity
	 * reference.
	 */
	public ChargeWebChromeClient(ChargeActivity chargeactivity, Context context1)
	{
		activity = chargeactivity;
		context = context1;
	}

	/**
	 * Returning true tells the WebView that this client handles the alert, so it shows no dialog
	 * of its own; true is returned even when show throws.
	 */
	public boolean onJsAlert(WebView webview, String s, String s1,
			JsResult jsresult)
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);
		builder.setMessage(s1);
		builder.setTitle("\u63d0\u793a");
		// With cancel disabled, only a button press can close the dialog, and that press is what
		// resolves the JsResult.
		builder.setCancelable(false);
		builder.setPositiveButton(0x104000a, new JsConfirmClickListener(this,
				jsresult));
		builder.create();
		try
		{
			builder.show();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * The positive button goes to JsConfirmListener and the negative to JsResultCancelListener,
	 * each sharing the same JsResult.
	 */
	public boolean onJsConfirm(WebView webview, String s,
			String s1, JsResult jsresult)
	{
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				context);
		builder.setMessage(s1);
		builder.setTitle("\u786E\u8BA4");
		builder.setCancelable(false);
		builder.setPositiveButton(0x104000a, new JsConfirmListener(this,
				jsresult));
		builder.setNegativeButton(0x1040000, new JsResultCancelListener(this,
				jsresult));
		builder.create();
		builder.show();
		return true;
	}

	private Context context;
}
