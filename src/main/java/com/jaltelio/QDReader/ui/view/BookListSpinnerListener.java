/*
 * Selection listener for a spinner in a RecommendView. Each selection after the first starts a new
 * thread that runs a DelayedUiRunnable with the chosen position.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class BookListSpinnerListener implements AdapterView.OnItemSelectedListener
{
	BookListSpinnerListener(RecommendView owner)
	{
		this.owner = owner;
		selectedOnce = false;
	}

	final RecommendView owner;
	/**
	 * Starts false and is set on every onItemSelected call; nothing resets it.
	 */
	private boolean selectedOnce;

	static RecommendView getOwner(BookListSpinnerListener listener)
	{
		return listener.owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v,
			int position, long id)
	{
		// the first call comes from the initial layout, not from the user
		if (selectedOnce)
			(new Thread(new DelayedUiRunnable(this, position))).start();

		// Set after the check, so the second selection is the first one that starts a thread.
		selectedOnce = true;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
