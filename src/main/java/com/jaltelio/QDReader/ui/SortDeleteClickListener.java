/*
 * Stores the clicked view's tag as the selected index, then asks for a delete confirmation.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

final class SortDeleteClickListener implements View.OnClickListener {
	final SortManagerActivity activity;
	
	SortDeleteClickListener(SortManagerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        // The tag must hold an integer string, or parseInt throws.
        activity.selectedIndex = Integer.parseInt(v.getTag().toString());
        activity.showAlert("确认删除");
    }
}
