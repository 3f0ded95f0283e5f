/*
 * Any button of the confirm dialog starts BuyChapterView.buyChapters with arguments 1 and 0,
 * because the button index i is ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	ConfirmDialogClickListener(BuyChapterView buychapterview) {
		owner = buychapterview;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		BuyChapterView.buyChapters(owner, 1, 0, "");
	}

	final BuyChapterView owner;
}
