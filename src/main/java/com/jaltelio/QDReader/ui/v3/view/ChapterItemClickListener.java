/*
 * Turns a tap on a chapter row into a change of that chapter's IsChecked flag, or into the buy-all
 * dialog when wholesale mode is on, then refreshes the price text and the list.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

final class ChapterItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	ChapterItemClickListener(BuyChapterView buychapterview) {
		owner = buychapterview;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		int j = owner.chapterList.getHeaderViewsCount();
		try {
			// List positions count header views first, so with one header, position 1 maps to
			// chapters index 0.
			i -= j;
			if (BuyChapterView.getWholeSale(owner) == 1) {
				owner.activity.showBuyAllDialog();
			} else {
				JSONObject jsonobject = owner.chapters.optJSONObject(i);
				if (jsonobject.optInt("ChapterId", 0) == owner.activity.chapterId) {
					jsonobject.put("IsChecked", 1);
				} else {
					// This toggles the flag: 0 or a missing flag becomes 1, and 1 becomes 0. The
					// current chapter above is instead forced to 1.
					int k = jsonobject.optInt("IsChecked", 0);
					int i2 = 0;
					if (k != 1) {
						i2 = 1;
					}
					jsonobject.put("IsChecked", i2);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Runs after the try even if the update threw, so the display is redrawn either way.
		BuyChapterView.refreshPriceText(owner);
		owner.chapterAdapter.notifyDataSetChanged();
	}

	final BuyChapterView owner;
}
