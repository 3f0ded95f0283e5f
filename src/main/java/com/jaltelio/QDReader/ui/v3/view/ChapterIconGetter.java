/*
 * Supplies inline icons for HTML-formatted chapter text: each image source name picks one of three
 * chapter-state drawables from the owning directory view's resources.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltelio.QDReader_C1000616.R;

final class ChapterIconGetter implements Html.ImageGetter {
	final ChapterDirectoryView owner;

	ChapterIconGetter(ChapterDirectoryView chapterDirectoryView) {
		owner = chapterDirectoryView;
	}

	@Override
	public final Drawable getDrawable(String source) {
		Drawable d;
		if (source.equalsIgnoreCase("complete")) {
			d = owner.getResources().getDrawable(R.drawable.v3_icon_chapter_complete);
		} else if (source.equalsIgnoreCase("download")) {
			d = owner.getResources().getDrawable(R.drawable.v3_icon_chapter_download);
		} else {
			// Any source other than the two names, compared case-insensitively, falls back to the
			// buy icon.
			d = owner.getResources().getDrawable(R.drawable.v3_icon_chapter_buy);
		}
		// The bounds are set to the drawable's own size so the icon is drawn at its natural
		// dimensions inside the text.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
