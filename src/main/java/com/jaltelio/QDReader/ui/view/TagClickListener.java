/*
 * Click handler for category tags in a ChannelListAdapter. It reads the category JSONObject stored
 * as the clicked view's tag and asks the adapter's ChannelView to open it.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import org.json.JSONObject;

final class TagClickListener implements View.OnClickListener
{
	TagClickListener(ChannelListAdapter owner)
	{
		this.owner = owner;
	}
	
	final ChannelListAdapter owner;

	@Override
	public final void onClick(View v)
	{
		// The tag must be a JSONObject, or the cast throws ClassCastException.
		JSONObject category = (JSONObject) v.getTag();
		ChannelListAdapter.getChannelView(
				owner).openCategory(category);
	}
}
