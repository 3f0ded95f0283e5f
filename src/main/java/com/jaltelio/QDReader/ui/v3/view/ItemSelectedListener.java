/*
 * Reacts to selection changes in the recommend view by starting a DelayedUiTask on a new thread
 * for the selected position.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

final class ItemSelectedListener implements OnItemSelectedListener {
	private boolean firstSelection;
	final RecommendView owner;

	ItemSelectedListener(RecommendView owner) {
		this.owner = owner;
		firstSelection = false;
	}
	
	static RecommendView getOwner(ItemSelectedListener listener) {
		return listener.owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The first selection event is dropped; every later one starts its own thread, so quick
		// changes can leave several tasks running at once.
		if (!firstSelection) {
			firstSelection = true;
			return;
		}

		Thread newThread = new Thread(new DelayedUiTask(this, position));
		newThread.start();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
