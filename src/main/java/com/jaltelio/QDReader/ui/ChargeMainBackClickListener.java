/*
 * Finishes ChargeMainActivity only when the clicked view has the charge_back id; clicks from any
 * other view id do nothing.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class ChargeMainBackClickListener
	implements android.view.View.OnClickListener
{

	public final void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.charge_back: 
			activity.finish();
			break;
		}
	}

	ChargeMainBackClickListener(ChargeMainActivity chargemainactivity)
	{
		activity = chargemainactivity;
	}

	final ChargeMainActivity activity;
}
