/*
 * Plain holder for the widgets of one book row: a checkbox, cover and status images, and title and
 * price texts.
 */
package com.jaltelio.QDReader.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class BookItemViewHolder {
    public CheckBox checkBox;
    public ImageView coverImage;
    public ImageView statusImage;
    public TextView titleText;

    public TextView priceText;

    BookItemViewHolder() {
    }
}
