/*
 * Caches one directory row's child views so a recycled row can be refilled without repeated view
 * lookups.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class DirectoryViewHolder {
	public TextView name;
	public TextView status;
	public ImageView icon;
	public CheckBox checkBox;
	public TextView group;
}
