/*
 * Public view references for one list row, including a unit sale label and an add-book button;
 * every field starts null until the code that builds the row sets it.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {

	public TextView authorText;

	public TextView countText;

	public TextView descText;

	public TextView nameText;

	public TextView timeText;

	public TextView tagText;

	public TextView titleText;

	public ImageView coverImage;

	public TextView priceText;

	public TextView subtitleText;

	public ImageView iconImage;

	public LinearLayout itemContainer;

	public ImageView arrowImage;

	public TextView unitSaleText;

	public ImageView addBookButton;
}
