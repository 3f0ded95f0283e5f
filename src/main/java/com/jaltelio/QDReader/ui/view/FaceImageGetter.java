/*
 * Resolves an image source from HTML text to the drawable named newface_ plus that source, sized
 * to its intrinsic bounds.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class FaceImageGetter
	implements Html.ImageGetter
{
	final BookForumView host;

	FaceImageGetter(BookForumView bookForumView)
	{
		this.host = bookForumView;
	}

	@Override
	public final Drawable getDrawable(String source)
	{
		int identify = host.getResources().getIdentifier((new StringBuilder()).append("newface_").append(source).toString(), "drawable", host.getContext().getPackageName());
		// getIdentifier returns 0 for an unknown name, for example source "12" with no newface_12
		// drawable, and then null is returned.
		if (identify == 0)
		{
			return null;
		}
		Drawable d = host.getResources().getDrawable(identify);
		// A Drawable starts with an empty bounds rectangle and would draw nothing without this.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
