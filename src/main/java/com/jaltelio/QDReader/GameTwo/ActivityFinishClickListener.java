package com.jaltelio.QDReader.GameTwo;

import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener
{
	final GainElopBambusaActivity activity;

	ActivityFinishClickListener(GainElopBambusaActivity act)
	{
		activity = act;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.finish();
	}
}
