/*
 * Button handler for the low-balance dialog. With no network it shows the stored string as a long
 * toast. Otherwise it opens the charge screen only when the activity's finishedFlag is set, which
 * BuyChapterHandler does after finding the price above the balance.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.jaltelio.QDReader.net.NetworkUtil;

final class BuyChapterDialogListener implements DialogInterface.OnClickListener {
	
	BuyChapterDialogListener(ConfirmDialogTask task, String url) {
		host = task;
		this.url = url;
	}
	
	final ConfirmDialogTask host;
	private final String url;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!NetworkUtil.isNetworkAvailable(ConfirmDialogTask.getActivity(host))) {
			ConfirmDialogTask.getActivity(host).toastHelper.show(ConfirmDialogTask.getActivity(host),
					url, Toast.LENGTH_LONG);
		} else {
			if (ConfirmDialogTask.getActivity(host).finishedFlag) {
				Intent i = new Intent(ConfirmDialogTask.getActivity(host), ChargeMainActivity.class);
				i.putExtra("Source", "BuyChapter");
				// Logged-in users also get type 999 in the intent.
				if (ConfirmDialogTask.getActivity(host).app.isLoggedIn())
					i.putExtra("type", 999);
				ConfirmDialogTask.getActivity(host).startActivity(i);
			}
		}
	}
}
