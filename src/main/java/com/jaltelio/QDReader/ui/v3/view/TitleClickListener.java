/*
 * When the application's gender is 0, a title click calls switchToGirlPreference and dismisses the
 * popup. Any other value leaves everything unchanged.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

	TitleClickListener(BookStoreTitleView bookstoretitleview) {
		owner = bookstoretitleview;
	}

	@Override
	public final void onClick(View view) {
		if ( owner.bookStoreActivity.application.gender == 0) {
			owner.bookStoreActivity.switchToGirlPreference();
			owner.dismissPopup();
		}
	}

	final BookStoreTitleView owner;
}
