/*
 * Whichever dialog button this listener is attached to, a click calls BuyChapterView.buyChapters
 * with 2, the stored actionId and an empty string.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
	ConfirmClickListener(BuyChapterView buychapterview, int i) {
		owner = buychapterview;
		actionId = i;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		BuyChapterView.buyChapters(owner, 2, actionId, "");
	}

	final BuyChapterView owner;
	private final int actionId;
}
