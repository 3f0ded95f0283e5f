/*
 * Click handler that dismisses the interaction view's presenter, when one exists, before finishing
 * InteractionActivity.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class InteractionCloseListener implements View.OnClickListener {
	InteractionCloseListener(InteractionActivity interactionActivity) {
		activity = interactionActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.interactionView.presenter != null)
			activity.interactionView.presenter.dismiss();
		activity.finish();
	}

	final InteractionActivity activity;
}
