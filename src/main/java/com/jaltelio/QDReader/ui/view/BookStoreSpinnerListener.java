/*
 * Selection listener for a spinner in a ChannelView. Each selection after the first starts a new
 * thread that runs a DelayedUiPost with the chosen position.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.AdapterView;

final class BookStoreSpinnerListener implements AdapterView.OnItemSelectedListener
{
	BookStoreSpinnerListener(ChannelView owner)
	{
		this.owner = owner;
		selectedOnce = false;
	}
	
	final ChannelView owner;
	/**
	 * Starts false and is set on every onItemSelected call; nothing resets it.
	 */
	private boolean selectedOnce;

	static ChannelView getOwner(BookStoreSpinnerListener listener)
	{
		return listener.owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id)
	{
		// the first call comes from the initial layout, not from the user
		if (selectedOnce)
			(new Thread(new DelayedUiPost(this, position))).start();

		// Set after the check, so the second selection is the first one that starts a thread.
		selectedOnce = true;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
