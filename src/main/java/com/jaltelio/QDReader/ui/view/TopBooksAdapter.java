/*
 * Feeds the sectioned ranking list from the owning view's arrays. Each group2Data entry is a
 * section header, and each section's rows show its Data entries from groups two at a time. Counts
 * and cells are read live on every call, so buildGroups only has to notify the adapter.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

final class TopBooksAdapter extends SectionedAdapter {
	final BookStorePaiHangView owner;

	@Override
	public final Object getHeaderItem(int section) {
		return getGroupData(section);
	}

	/**
	 * One section per Group2 entry, and zero before any load.
	 */
	@Override
	public final int getSectionCount() {
		return owner.group2Data == null ? 0 : owner.group2Data.length();
	}

	/**
	 * Counts rows, not entries: the entry count rounded up to pairs, so 5 entries give 3 rows.
	 * Missing or empty arrays, or a non-array entry, give 0.
	 */
	@Override
	public final int getSectionItemCount(int section) {
		int sectionItemCount = 0;
		if (owner.groups != null && owner.group2Data != null
				&& owner.groups.length() != 0
				&& owner.group2Data.length() != 0) {

			try {
				sectionItemCount = owner.groups.getJSONArray(section).length();

				sectionItemCount = sectionItemCount % 2 == 0 ? sectionItemCount / 2
						: sectionItemCount / 2 + 1;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sectionItemCount;
	}

	/**
	 * The raw entry count of groups[section], used to decide whether a row has a right cell.
	 */
	private int getItemCount(int section) {
		int sectionItemCount = 0;
		if (owner.groups != null && owner.group2Data != null
				&& owner.groups.length() != 0
				&& owner.group2Data.length() != 0) {

			try {
				sectionItemCount = owner.groups.getJSONArray(section).length();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sectionItemCount;
	}

	@Override
	public final View getItemView(int section, int itemPos, View convertView) {

		ChildViewHolder childViewHolder = null;
		// Inflates only when no view is offered for reuse; a reused view brings its holder in its
		// tag.
		if (convertView == null) {
			convertView = owner.inflater.inflate(
					R.layout.bookstore_paihang_listview_childitem, null);

			childViewHolder = new ChildViewHolder(this);

			childViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.bookstore_category_item_name);
			childViewHolder.name2View = (TextView) convertView
					.findViewById(R.id.bookstore_category_item_name2);

			childViewHolder.leftPanel = (RelativeLayout) convertView
					.findViewById(R.id.leftPanner);
			childViewHolder.rightPanel = (RelativeLayout) convertView
					.findViewById(R.id.rightPanner);

			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// The first parameter acts as the row and itemPos picks the group, so the left cell is
		// entry section * 2 of groups[itemPos].
		JSONObject jsonObject1 = (JSONObject) getChildData(section * 2,
				itemPos);
		childViewHolder.nameView.setText(jsonObject1.optString("Name"));
		childViewHolder.leftPanel.setTag(jsonObject1);
		childViewHolder.leftPanel.setOnClickListener(new ChildLeftClickListener(
				this));
		
		// A right cell exists when entry section * 2 + 1 is in range. With 5 entries, row 2 gives
		// index 5, which is not below 5, so the cell is cleared.
		if (section * 2 + 1 < getItemCount(itemPos)) {
			JSONObject jsonObject2 = (JSONObject) getChildData(section * 2 + 1,
					itemPos);
			childViewHolder.name2View.setText(jsonObject2.optString("Name"));
			childViewHolder.rightPanel.setTag(jsonObject2);
			childViewHolder.rightPanel
					.setOnClickListener(new ChildRightClickListener(this));
		} else {
			// Clearing the text, tag and listener stops a reused row from showing or opening its
			// previous right entry.
			childViewHolder.name2View.setText("");
			childViewHolder.rightPanel.setTag(null);
			childViewHolder.rightPanel.setOnClickListener(null);
		}

		return convertView;
	}

	@Override
	public final View getHeaderView(Object header, View convertView) {

		JSONObject jsonObject = (JSONObject) header;

		GroupViewHolder groupViewHolder = null;
		// The header view is reused the same way as item views.
		if (convertView == null) {
			convertView = owner.inflater.inflate(R.layout.channel_title_new,
					null);

			groupViewHolder = new GroupViewHolder(this);
			groupViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.group_title);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		groupViewHolder.titleView.setText(jsonObject.optString("Name"));

		return convertView;
	}

	/**
	 * Returns the Group2 object at index, or null with a printed trace when the index is out of
	 * range.
	 */
	private JSONObject getGroupData(int index) {

		JSONObject group = null;

		try {
			group = (JSONObject) owner.group2Data.get(index);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return group;
	}

	@Override
	public final Object getChildItem(int section, int itemPos) {
		return getChildData(section, itemPos);
	}

	/**
	 * Reads groups[itemPos][section], returning null with a printed trace when either index is out
	 * of range.
	 */
	private JSONObject getChildData(int section, int itemPos) {

		JSONObject item = null;

		try {
			item = owner.groups.getJSONArray(itemPos).getJSONObject(section);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	TopBooksAdapter(BookStorePaiHangView owner) {
		this.owner = owner;
	}
}
