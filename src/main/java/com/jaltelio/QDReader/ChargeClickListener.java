/*
 * Button callback for the low-balance dialog in PraiseResultHandler. It opens the recharge screen,
 * tagged with source "BookEnjoy", when the network is up, and otherwise shows a short
 * failed-connection toast.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.net.NetworkUtil;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.jaltelio.QDReader.ui.ChargeMainActivity;

final class ChargeClickListener implements
		DialogInterface.OnClickListener {
	final PraiseManager manager;

	ChargeClickListener(PraiseManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Connectivity is checked at click time, not when the dialog was built, because it may
		// change while the dialog is open.
		if (NetworkUtil
				.isNetworkAvailable(this.manager.activity)) {
			Intent intent = new Intent(this.manager.activity,
					ChargeMainActivity.class);

			intent.putExtra("Source", "BookEnjoy");
			this.manager.activity.startActivity(intent);
		} else {
			Toast.makeText(this.manager.activity,
					"联网失败，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
}
