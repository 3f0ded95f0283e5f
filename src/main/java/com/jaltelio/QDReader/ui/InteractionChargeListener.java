/*
 * Click handler that opens ChargeMainActivity from an InteractionActivity, without finishing the
 * interaction screen.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

final class InteractionChargeListener implements View.OnClickListener {
	InteractionChargeListener(InteractionActivity interactionActivity) {
		activity = interactionActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ChargeMainActivity.class);
		activity.startActivity(intent);
	}

	final InteractionActivity activity;
}
