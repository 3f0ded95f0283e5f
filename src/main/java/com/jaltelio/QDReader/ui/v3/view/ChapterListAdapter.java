/*
 * Adapts the owner's chapters JSON array to purchase rows, one row per element, filling each row
 * through a cached ChapterViewHolder. The count is read live from the array, so callers that
 * change the array or its IsChecked flags must call notifyDataSetChanged. Each row shows the
 * chapter name, the price with the 点 suffix, a struck-through normal price when the two differ, an
 * optional pricing label, and a checkbox that mirrors IsChecked.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ChapterListAdapter extends BaseAdapter {
	public ChapterListAdapter(BuyChapterView buychapterview) {
		owner = buychapterview;
	}

	@Override
	public final int getCount() {
		return owner.chapters.length();
	}

	@Override
	public final Object getItem(int i) {
		// Items are identified only by position, and rows read their data straight from chapters.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		JSONObject jsonobject;
		ChapterViewHolder chapterviewholder;
		jsonobject = null;

		try {
			jsonobject = owner.chapters.getJSONObject(i);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (jsonobject != null) {
			// A fresh row is inflated and its child views are looked up once, then stored as the
			// tag so recycled rows skip findViewById.
			if (view == null) {
				view = owner.inflater.inflate(
						R.layout.buychapter_item, null);
				chapterviewholder = new ChapterViewHolder((byte) 0);
				chapterviewholder.chapterNameView = (TextView) view
						.findViewById(R.id.txtChapterName);
				chapterviewholder.checkBox = (CheckBox) view
						.findViewById(R.id.cbxBatchSelect);
				chapterviewholder.priceView = (TextView) view
						.findViewById(R.id.txtChapterPrice);
				chapterviewholder.priceTypeView = (TextView) view
						.findViewById(R.id.price_type);
				chapterviewholder.normalPriceView = (TextView) view
						.findViewById(R.id.normalPrice);
				view.setTag(chapterviewholder);
			} else {
				chapterviewholder = (ChapterViewHolder) view.getTag();
			}
			chapterviewholder.chapterNameView.setText(jsonobject
					.optString("ChapterName"));
			// Wholesale mode hides the per-chapter price; 8 is GONE and 0 is VISIBLE.
			if (BuyChapterView.getWholeSale(owner) == 1) {
				chapterviewholder.priceView.setVisibility(8);
			} else {
				chapterviewholder.priceView.setVisibility(0);
			}
			// A missing NormalPrice reads as 0, so any nonzero Price differs from it and this
			// branch is taken.
			if ((float) jsonobject.optInt("NormalPrice") != jsonobject
					.optInt("Price", 0)) {
				chapterviewholder.normalPriceView.setVisibility(0);
				SpannableString spannablestring = new SpannableString(
						(new StringBuilder(String.valueOf(jsonobject
								.optInt("NormalPrice", 0)))).append("点")
								.toString());
				// 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is left
				// unstyled.
				spannablestring.setSpan(new StrikethroughSpan(), 0,
						spannablestring.length(), 33);
				chapterviewholder.normalPriceView.setText(spannablestring);
				SpannableString spannablestring1 = new SpannableString(
						(new StringBuilder(String.valueOf(jsonobject.optInt(
								"Price", 0)))).append("点").toString());
				// Red (-65536 is 0xFFFF0000) covers only the digits, not the suffix. For example,
				// Price 12 gives "12点" with indices 0 to 2 coloured.
				spannablestring1.setSpan(
						new ForegroundColorSpan(-65536), 0,
						(new StringBuilder(String.valueOf(jsonobject.optInt(
								"Price", 0)))).toString().length(), 33);
				chapterviewholder.priceView.setText(spannablestring1);
			} else {
				chapterviewholder.normalPriceView.setVisibility(8);
				chapterviewholder.priceView
						.setText((new StringBuilder(String.valueOf(jsonobject
								.optInt("Price", 0)))).append("点").toString());
			}
			if (jsonobject.optInt("AddPrice", 0) == 1) {
				chapterviewholder.priceTypeView.setText("作者自主定价");
			} else {
				chapterviewholder.priceTypeView.setVisibility(8);
			}
			// The chapter the activity is on is always shown checked, whatever its IsChecked flag
			// says.
			if (jsonobject.optInt("ChapterId", 0) == owner.activity.chapterId) {
				chapterviewholder.checkBox.setChecked(true);
			} else {
				if (jsonobject.optInt("IsChecked", 0) == 1) {
					chapterviewholder.checkBox.setChecked(true);
				} else {
					chapterviewholder.checkBox.setChecked(false);
				}
			}
		}
		return view;
	}

	final BuyChapterView owner;
}
