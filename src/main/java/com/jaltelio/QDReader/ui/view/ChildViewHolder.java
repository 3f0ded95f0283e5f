/*
 * Holds a list row's two name views and the left and right panels, each of which carries its entry
 * as a tag.
 */
package com.jaltelio.QDReader.ui.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChildViewHolder extends SectionHeaderType{
	final TopBooksAdapter owner;

	ChildViewHolder(final TopBooksAdapter owner) {
		super(owner);
		this.owner = owner;
	}

	public TextView nameView;
	public TextView name2View;

	public RelativeLayout leftPanel;
	public RelativeLayout rightPanel;

}
