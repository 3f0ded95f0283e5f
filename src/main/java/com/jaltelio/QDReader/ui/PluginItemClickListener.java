/*
 * Launches a tapped plugin's activity once PluginUpdateHelper's check passes for that plugin.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.model.BookDetail2;
import com.jaltelio.QDReader.model.PluginUpdateHelper;

final class PluginItemClickListener implements AdapterView.OnItemClickListener {
	final PluginActivity activity;
	
	PluginItemClickListener(PluginActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 BookDetail2 item = activity.plugins.get(position);
	        	 // When the check returns false, nothing is launched.
	        	 if(PluginUpdateHelper.checkPluginUpdate(activity, item)){ //检测是否需要安装该插件 
	                  Intent intent = new Intent();
	                  // url is used as the package name and cover as the activity class name.
	                  intent.setClassName(item.url, item.cover); 
	                  activity.startActivity(intent);
	            }
	    }
}
