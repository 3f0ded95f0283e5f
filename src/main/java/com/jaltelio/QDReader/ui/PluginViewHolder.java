/*
 * Caches the four child views of one plugin list row.
 */
package com.jaltelio.QDReader.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class PluginViewHolder
{
	TextView name;
	
	ImageView icon;
	
	TextView version;
	
	TextView install;

}
