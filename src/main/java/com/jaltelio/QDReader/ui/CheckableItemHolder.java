/*
 * View holder that caches a list row's checkbox, two images and two text views, so each row's
 * views are looked up only once.
 */
package com.jaltelio.QDReader.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckableItemHolder
{
    public CheckBox checkBox;
    public ImageView iconImage;
    public ImageView coverImage;
    public TextView titleText;
    public TextView authorText;

    private CheckableItemHolder()
    {
    }

    CheckableItemHolder(byte byte0)
    {
        this();
    }
}
