/*
 * Holds a section header's title view so it can be reused.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.TextView;

final class GroupViewHolder extends SectionItemType {

	final TopBooksAdapter owner;

	GroupViewHolder(final TopBooksAdapter owner) {
		super(owner);
		this.owner = owner;
	}

	TextView titleView;

}
