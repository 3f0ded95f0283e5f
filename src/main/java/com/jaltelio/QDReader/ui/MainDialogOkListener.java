/*
 * Dialog confirm handler that asks MainActivity's bookshelf panel to download the index given at
 * construction, then cancels the dialog.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class MainDialogOkListener implements DialogInterface.OnClickListener {
	MainDialogOkListener(MainActivity mainActivity, int cpIndex) {
		activity = mainActivity;
		chapterIndex = cpIndex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.bookshelfPanel.downloadBook(chapterIndex);
		if (dialog != null)
			dialog.cancel();
	}

	private final int chapterIndex;
	final MainActivity activity;
}
