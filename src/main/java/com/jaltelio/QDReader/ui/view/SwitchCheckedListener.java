/*
 * Handles two check boxes on LastPageView. update_notice_cbx turns update notification on or off
 * and sets host.isLoading to match, while any change of auto_buy_cbx starts the host's load
 * thread.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.CompoundButton;

import com.jaltelio.QDReader_C1000616.R;

final class SwitchCheckedListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final LastPageView host;

	SwitchCheckedListener(LastPageView lastPageView)
	{
		this.host = lastPageView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (buttonView.getId() == R.id.update_notice_cbx)
		{
			if (!isChecked)
			{
				host.isLoading = false;
				host.disableUpdateNotify();
			}
			else if (isChecked){
				host.enableUpdateNotify();
				host.isLoading = true;
			}
			
		}else if(buttonView.getId() == R.id.auto_buy_cbx){
			// Runs on every toggle of auto_buy_cbx, checked or unchecked, without reading
			// isChecked.
			LastPageView.startLoadThread(host);
		}
	}
}
