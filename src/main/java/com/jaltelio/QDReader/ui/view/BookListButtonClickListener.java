package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader.ui.media.SlideAnimationHelper;

final class BookListButtonClickListener implements View.OnClickListener {
	final BookListAdapter adapter;
	private final BookViewHolder holder;
	private final int position;

	BookListButtonClickListener(BookListAdapter adapter, BookViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (holder.menu.isShown()) {
			adapter.selectedPosition = -1;
			SlideAnimationHelper.slide(holder.menu, true);
		} else {
			adapter.selectedPosition = position;
			SlideAnimationHelper.slide(holder.menu, false);
		}
		BookListAdapter.closeOpenMenus(adapter);
	}
}
