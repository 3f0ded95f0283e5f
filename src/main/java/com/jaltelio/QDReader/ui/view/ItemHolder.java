package com.jaltelio.QDReader.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the image and text views of one row; the byte constructor only delegates to the private
 * one.
 */
final class ItemHolder
{
	public ImageView imageView;
	public TextView textView;

	private ItemHolder()
	{
	}

	ItemHolder(byte b)
	{
		this();
	}
}
