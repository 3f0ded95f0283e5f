/*
 * Title click handler: only when the application's gender is 1 does it switch to the boy
 * preference and dismiss the popup; otherwise the click does nothing.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class TitleClickListener2 implements View.OnClickListener {

	TitleClickListener2(BookStoreTitleView storetitleview) {
		owner = storetitleview;
	}

	@Override
	public final void onClick(View view) {
		if (owner.bookStoreActivity.application.gender == 1) {
			owner.bookStoreActivity.switchToBoyPreference();
			owner.dismissPopup();
		}
	}

	final BookStoreTitleView owner;
}
