/*
 * Opens the ranking screen for the JSON entry tagged on the tapped left cell, through the
 * adapter's owning view.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import org.json.JSONObject;

final class ChildLeftClickListener implements View.OnClickListener {
	final TopBooksAdapter owner;

	ChildLeftClickListener(TopBooksAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		JSONObject jsonObject = (JSONObject) view.getTag();
		owner.owner.openRankActivity(jsonObject);
	}
}
