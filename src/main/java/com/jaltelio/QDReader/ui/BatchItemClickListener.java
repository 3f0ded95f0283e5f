/*
 * Click handler for the batch book list that toggles one row's selection. Each click adds or
 * removes the row position in the activity's selectedIndexes and sets that row's check box to
 * match, so the set and the boxes stay in step.
 */
package com.jaltelio.QDReader.ui;

import android.view.View;
import android.widget.AdapterView;

final class BatchItemClickListener implements AdapterView.OnItemClickListener {
	
	BatchItemClickListener(BatchBookActivity act) {
		activity = act;
	}
	
	final BatchBookActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The row view's tag must be a CheckableItemHolder, or this cast throws.
		CheckableItemHolder holder = (CheckableItemHolder) view.getTag();
		// The position is boxed so that contains and remove match the element by value; a second
		// click on the same row undoes the first.
		if (!activity.selectedIndexes.contains(Integer.valueOf(position))) {
			activity.selectedIndexes.add(Integer.valueOf(position));
			holder.checkBox.setChecked(true);
		} else {
			activity.selectedIndexes.remove(Integer.valueOf(position));
			holder.checkBox.setChecked(false);
		}
	}
}
