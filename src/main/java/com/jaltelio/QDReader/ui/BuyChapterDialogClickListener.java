/*
 * On a dialog button press, this shows the loading layout, hides the content and starts
 * BuyChapterActivity's buy task with arguments 1, 0 and "".
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

final class BuyChapterDialogClickListener
	implements DialogInterface.OnClickListener
{

	public final void onClick(DialogInterface dialoginterface, int j)
	{
		activity.loadingLayout.setVisibility(0);
		activity.contentLayout.setVisibility(8);
		BuyChapterActivity.startBuyTask(activity, 1, 0, "");
	}

	BuyChapterDialogClickListener(BuyChapterActivity buychapteractivity)
	{
		activity = buychapteractivity;
	}

	final BuyChapterActivity activity;
}
