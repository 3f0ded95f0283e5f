/*
 * Shows the item menu for a clicked button whose tag holds its list position as a decimal string.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

/**
 * 按钮点击事件实现
 * 
 */
final class CheckTagClickListener implements View.OnClickListener {
	final BookListPage owner;

	CheckTagClickListener(BookListPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// A null or non-numeric tag throws here.
		int position = Integer.valueOf(v.getTag().toString());
		owner.showItemMenu(v, position);
	}

}
