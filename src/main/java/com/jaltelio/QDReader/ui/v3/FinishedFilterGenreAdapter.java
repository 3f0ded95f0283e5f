/*
 * Grid adapter listing thirteen fixed genre names for the finished-books filter. Each cell shows a
 * name and a check mark. The mark's visibility follows the selected state of the FilterOption at
 * the same position in the activity's item list. Clicks go to an ExpandToggleListener given the
 * cell's check image and position.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

final class FinishedFilterGenreAdapter extends BaseAdapter {
    private String[] sortNames = {
			"玄幻", "奇幻", "武侠", "仙侠", "都市", "青春", "历史", "军事", 
			"游戏", "竞技", "科幻", "灵异", "女生"
	};

	final AllFinishedFifterActivity activity;

	static AllFinishedFifterActivity getActivity(FinishedFilterGenreAdapter adapter) {
		return adapter.activity;
	}

	FinishedFilterGenreAdapter(AllFinishedFifterActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return sortNames.length;
	}

	/**
	 * Returns the position itself, boxed as an Integer, rather than a genre name.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = AllFinishedFifterActivity.getInflater(activity);
		// A fresh view is inflated on every call, and convertView is not reused.
		convertView = inflater.inflate(R.layout.bookstore_sort_popugridview_item, null);
		TextView textView = (TextView) convertView.findViewById(R.id.sortNameText);
		textView.setText(sortNames[position]);
		final ImageView chechedImg = (ImageView) convertView.findViewById(R.id.chechedImg);
		// The activity's item list must have at least as many entries as sortNames, in the same
		// order, or this lookup fails.
		FilterOption option = (FilterOption) (AllFinishedFifterActivity.getItems(activity)).get(position);
		if (option.isSelected()) {
			chechedImg.setVisibility(View.VISIBLE);
		} else {
			chechedImg.setVisibility(View.INVISIBLE);
		}
		convertView.setOnClickListener(new ExpandToggleListener(this, chechedImg, position));
		return convertView;
	}
}
