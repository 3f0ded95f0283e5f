/*
 * Keeps each IsChecked flag in the owning activity's chapterIdArray in step with its row checkbox,
 * then recomputes the total and redraws the list.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.widget.CompoundButton;

import org.json.JSONObject;

final class ChapterCheckedListener implements CompoundButton.OnCheckedChangeListener {

	ChapterCheckedListener(UnitBuyView unitbuyview) {
		super();
		owner = unitbuyview;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		// A null or empty array means there is nothing to mark, so no total update or redraw
		// happens either.
		if (owner.activity.chapterIdArray == null
				|| owner.activity.chapterIdArray.length() <= 0) {
			return;
		}

		// The checkbox tag carries the row index as text, so "3" selects element 3.
		int i = Integer.valueOf(compoundbutton.getTag().toString());
		JSONObject jsonobject = owner.activity.chapterIdArray.optJSONObject(i);
		try {
			// The row for the activity's own unit stays checked even when its box is cleared.
			// Other rows follow flag, and only a newly checked row plays the fly animation.
			if (jsonobject.optLong("UnitId", 0L) == owner.activity.unitId) {
				jsonobject.put("IsChecked", 1);
			} else if (flag) {
				jsonobject.put("IsChecked", 1);
				UnitBuyView.playFlyAnimation(owner, compoundbutton);
			} else {
				jsonobject.put("IsChecked", 0);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		UnitBuyView.callUpdateTotal(owner);
		owner.adapter.notifyDataSetChanged();
	}

	final UnitBuyView owner;
}
