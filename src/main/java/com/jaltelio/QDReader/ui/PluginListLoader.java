/*
 * Runs on the worker thread: when a network is available it fetches the plugin version info and
 * then sends 0 to handler12, otherwise it sends 1.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.net.NetworkUtil;

final class PluginListLoader implements Runnable
{
	final PluginButtonListener owner;
	
	PluginListLoader(PluginButtonListener owner)
	{
		this.owner = owner;
	}
	
	 @Override
	 public final void run()
     {
       if(NetworkUtil.isNetworkAvailable(PluginButtonListener.getActivity(owner))){
    	  // The fetch finishes before message 0 is sent.
    	  PluginButtonListener.getActivity(owner).dataHelper2.fetchVersionInfo();
    	  PluginButtonListener.getActivity(owner).handler12.sendEmptyMessage(0);
       }else{
    	   PluginButtonListener.getActivity(owner).handler12.sendEmptyMessage(1);
       }
     }
}
