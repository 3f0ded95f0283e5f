package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.View.OnClickListener;

final class BookListOpenItemClickListener implements OnClickListener {

	final BookStore_BookList owner;

	BookListOpenItemClickListener(BookStore_BookList scrollView) {
		owner = scrollView;
	}
	public final void onClick(View view) {
		int index = Integer.valueOf(view.getTag().toString());
		owner.openItem(view, index);
	}

}
