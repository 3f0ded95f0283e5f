/*
 * Caches the child views of one shake_list_item row so that both shake adapters can refill a
 * recycled row without calling findViewById again; each adapter sets every field right after
 * construction.
 */
package com.jaltelio.QDReader.ui.v3;

import android.widget.ImageView;
import android.widget.TextView;

final class ShakeViewHolder {
	final ShakeActivity activity;
	public TextView authorView;
	public TextView nameView;
	public TextView categoryView;

	public TextView chapterView;
	public ImageView coverView;
	public TextView timeView;

	private ShakeViewHolder(ShakeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	ShakeViewHolder(ShakeActivity activity, byte unused) {
		this(activity);
	}
}
