/*
 * Handles the plugin screen's buttons: sync shows a progress dialog and starts PluginListLoader on
 * a new thread, and back closes the activity.
 */
package com.jaltelio.QDReader.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class PluginButtonListener implements View.OnClickListener  {
	final PluginActivity activity;
	
	PluginButtonListener(PluginActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Static accessor that PluginListLoader uses to reach the activity.
	 */
	static PluginActivity getActivity(PluginButtonListener listener)
	{
		return listener.activity;
	}
	
	@Override
	public final void onClick(View v)
	{
	    if (v.getId() == R.id.btnSync) {
            // Indeterminate and not cancelable; the dialog and thread are kept on the activity.
            activity.progressDialog = ProgressDialog.show(activity, null, "正在获取插件列表,请稍候...\n" + activity.getRandomMingju(), true, false);
            activity.progressDialog.show();
        	activity.loadThread =  new Thread(new PluginListLoader(this));
            activity.loadThread.start();
            
        }
       
        else if (v.getId() == R.id.btnBack) {
            activity.finish();
        }
	}
}
