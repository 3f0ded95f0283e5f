/*
 * Click handler that closes the IAPActivity it was built with by calling finish.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class IAPCloseListener implements View.OnClickListener {
	IAPCloseListener(IAPActivity iapActivity) {
		activity = iapActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final IAPActivity activity;
}
