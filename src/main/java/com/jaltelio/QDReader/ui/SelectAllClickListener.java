/*
 * Select-all button for the batch book list. It toggles between selecting every row and selecting
 * none, and swaps the button label to match.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class SelectAllClickListener implements View.OnClickListener {
	
	SelectAllClickListener(BatchBookActivity act) {
		activity = act;
	}
	
	final BatchBookActivity activity;

	@Override
	public final void onClick(View v) {
		// The selection is cleared even when bookList is null, but the flag and label then stay
		// unchanged.
		activity.selectedIndexes.clear();
		if (activity.bookList != null) {
			if (!activity.allSelected) {
				// With three books the selection becomes {0, 1, 2}.
				for (int i = 0; i < activity.bookList.size(); i++)
					activity.selectedIndexes
							.add(Integer.valueOf(i));
				activity.selectAllButton
						.setText(activity.getResources().getString(
								R.string.quxiao));
			} else {
				activity.selectAllButton
						.setText(activity.getResources().getString(
								R.string.quanxuan));
			}
			activity.allSelected = !activity.allSelected;
			// The adapter is refreshed so each row's check box reflects the new selection.
			activity.adapter.notifyDataSetChanged();
		}
	}
}
