/*
 * Positive-button listener for the plugin download dialog. On click it opens the stored URL
 * through the activity, then starts a new thread that runs PluginDownloadRunnable with the stored
 * plugin id.
 */
package com.jaltelio.QDReader.model;

import android.content.DialogInterface;

import com.jaltelio.QDReader.ui.BaseActivity;

final class DownloadConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	
	private final int num;
	private final BaseActivity context;
	private final String confirmText;

    DownloadConfirmListener(String s, BaseActivity activity, int i) {
        confirmText = s;
        context = activity;
        num = i;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    	
        context.openExternalUrl(confirmText);
        (new Thread(new PluginDownloadRunnable(this, context, num))).start();
    }
}
