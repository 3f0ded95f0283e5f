/*
 * Click handler that closes the GameEBbPaidRecordActivity it was built with whenever its view is
 * tapped.
 */
package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener
{
	final GameEBbPaidRecordActivity activity;

	ActivityFinishClickListener(GameEBbPaidRecordActivity act)
	{
		activity = act;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.finish();
	}
}
