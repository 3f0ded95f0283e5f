/*
 * A dialog button listener that finishes the activity of the view reached through the given
 * ShowMessageRunnable, whichever button was pressed.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class FinishActivityListener implements
		DialogInterface.OnClickListener {
	final ShowMessageRunnable host;

	FinishActivityListener(ShowMessageRunnable host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		ShowMessageRunnable.getView(host).activity
				.finish();
	}
}
