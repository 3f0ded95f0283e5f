/*
 * Long-pressing a cell shows the action menu for its book; returning true consumes the press so no
 * click follows.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

final class ThumbItemLongClickListener implements View.OnLongClickListener {
	
	final BookThumbItemView thumbView;
	
	ThumbItemLongClickListener(BookThumbItemView thumbView) {
		this.thumbView = thumbView;
	}

	@Override
	public final boolean onLongClick(View v) {
		thumbView.selectionState.showBookActions(thumbView.book, true);
		return true;
	}	
}
