/*
 * Holder for the title, author, count and cover views of one row tied to a ChannelView; its public
 * fields start null until a caller assigns them.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class BookStoreViewHolder
{
	BookStoreViewHolder(ChannelView owner)
	{
		this.owner = owner;
	}
	
	final ChannelView owner;

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	BookStoreViewHolder(ChannelView owner, byte b)
	{
		this(owner);
	}

	public TextView titleView;
	public TextView authorView;
	public TextView countView;
	public ImageView coverImage;
}
