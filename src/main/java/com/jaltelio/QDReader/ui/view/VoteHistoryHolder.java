/*
 * Caches the three text views of one vote-history row so a recycled row skips findViewById; the
 * byte constructor only delegates.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class VoteHistoryHolder
{
	public TextView descriptionView;
	public TextView nameView;
	public TextView timeView;
	final RewardTicketView owner;

	private VoteHistoryHolder(RewardTicketView paramView)
	{
		this.owner = paramView;
	}

	VoteHistoryHolder(RewardTicketView paramView, byte b)
	{
		this(paramView);
	}
}
