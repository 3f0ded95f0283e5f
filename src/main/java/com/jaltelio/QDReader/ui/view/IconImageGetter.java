/*
 * Html.ImageGetter that ignores the source and always returns the same icon drawable, sized to its
 * intrinsic dimensions.
 */
package com.jaltelio.QDReader.ui.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltelio.QDReader_C1000616.R;

final class IconImageGetter implements Html.ImageGetter {
	final BookDetailView	owner;

	IconImageGetter(BookDetailView owner) {
		this.owner = owner;
	}

	@Override
	public final Drawable getDrawable(String source) {
		Drawable drawable = this.owner.getResources().getDrawable(R.drawable.icon_new_bottom);
		// A drawable's default bounds are empty, so without this step the image span would draw
		// nothing.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
