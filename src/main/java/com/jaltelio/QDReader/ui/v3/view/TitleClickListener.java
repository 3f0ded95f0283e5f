package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

final class TitleClickListener implements View.OnClickListener {

	TitleClickListener(BookStoreTitleView bookstoretitleview) {
		owner = bookstoretitleview;
	}

	@Override
	public final void onClick(View view) {
		if ( owner.bookStoreActivity.pageController.currentPage == 0) {
			owner.bookStoreActivity.scrollToTop();
			owner.dismissPopup();
		}
	}

	final BookStoreTitleView owner;
}
