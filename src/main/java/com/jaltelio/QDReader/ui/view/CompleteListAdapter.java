/*
 * Builds rows for a BookStoreCompleteView from its firstListCache of BookUpdate entries, binding
 * title text, chapter, cover and a badge into the shared row layout. Only the row at position 0
 * shows the navigation strip. Its three tab labels come from the first three entries of
 * owner.navArray, and an arrow marks the entry whose Key equals owner.siteId. Taps on the strip go
 * to owner.navClickListener. The strip is filled only when a row is first inflated, so a later
 * change to siteId shows only in rows inflated after it.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

final class CompleteListAdapter extends BaseAdapter {
	final BookStoreCompleteView owner;
	boolean highDefinition;
	/**
	 * Shared across getView calls; it holds the entry bound last, not per-row state.
	 */
	BookUpdate book = null;

	public CompleteListAdapter(BookStoreCompleteView context) {
		owner = context;
		// Read once at construction with "0" as the default; only a case-insensitive "1" turns it
		// on.
		highDefinition = DataRequestHelper.getSettingOrDefault(
				owner.activity.getDataStore(), "SettingHD", "0")
				.equalsIgnoreCase("1") ? true : false;
	}

	@Override
	public final int getCount() {
		// A null cache counts as empty.
		return owner.firstListCache == null ? 0 : owner.firstListCache.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position rather than the BookUpdate.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		book = owner.firstListCache.get(position);

		// get view
		View view = convertView;
		// A null entry in firstListCache produces no row view.
		if (book == null) {
			view = null;
		} else {
			StoreItemHolder holder;
			// Only a null view triggers inflation, so every recycled view is assumed to carry a
			// StoreItemHolder tag.
			if (view == null) {
				view = owner.inflater.inflate(
						R.layout.bookstore_complete_view_item, null);
				holder = new StoreItemHolder();
				holder.cover = (ImageView) view
						.findViewById(R.id.bookstore_booklist_item_cover);
				holder.name = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_name);
				holder.author = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_author);
				holder.chapter = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_chapter);
				holder.extra = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_extra);
				holder.index = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_index);
				holder.wordCount = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_wordcount);
				holder.group = (TextView) view
						.findViewById(R.id.bookdirectory_qd_group);
				holder.navLayout = (LinearLayout) view.findViewById(R.id.bookstore_complete_nav);
				holder.recommendTitle = (RelativeLayout) view
						.findViewById(R.id.recommend_title);
				holder.groupTitle = (TextView) view
						.findViewById(R.id.group_title);
				holder.arrow1=(ImageView) view.findViewById(R.id.arror1);
				holder.arrow2=(ImageView) view.findViewById(R.id.arror2);
				holder.arrow3=(ImageView) view.findViewById(R.id.arror3);
				holder.arrow1.setVisibility(View.VISIBLE);
				holder.classics=(TextView) view.findViewById(R.id.classics);
				holder.finish=(TextView) view.findViewById(R.id.finish);
				holder.mm=(TextView) view.findViewById(R.id.mm);
				holder.hui=(ImageView) view.findViewById(R.id.hui);
				holder.classics.setText("333333");
				holder.navLayout.findViewById(R.id.classics).setOnClickListener(owner.navClickListener);
				holder.navLayout.findViewById(R.id.finish).setOnClickListener(owner.navClickListener);
				holder.navLayout.findViewById(R.id.mm).setOnClickListener(owner.navClickListener);
				holder.navLayout.findViewById(R.id.all_book).setOnClickListener(owner.navClickListener);
				// Shows exactly one arrow when siteId matches one of the first three Keys; with no
				// match, arrow1 stays visible from the line above. navArray must hold at least
				// three objects, because this runs outside the try below.
				if (owner.siteId == owner.navArray.optJSONObject(0).optInt("Key")) {
					holder.arrow1.setVisibility(View.VISIBLE);
					holder.arrow2.setVisibility(View.INVISIBLE);
					holder.arrow3.setVisibility(View.INVISIBLE);
				} else if (owner.siteId == owner.navArray.optJSONObject(1).optInt("Key")) {
					holder.arrow1.setVisibility(View.INVISIBLE);
					holder.arrow2.setVisibility(View.VISIBLE);
					holder.arrow3.setVisibility(View.INVISIBLE);
				} else if (owner.siteId == owner.navArray.optJSONObject(2).optInt("Key")) {
					holder.arrow1.setVisibility(View.INVISIBLE);
					holder.arrow2.setVisibility(View.INVISIBLE);
					holder.arrow3.setVisibility(View.VISIBLE);
				}
				holder.classics.setText(owner.navArray.optJSONObject(0).optString("Value"));
				holder.finish.setText(owner.navArray.optJSONObject(1).optString("Value"));
				holder.mm.setText(owner.navArray.optJSONObject(2).optString("Value"));
				view.setTag(holder);
			} else {
				holder = (StoreItemHolder) view.getTag();
			}

			// Set on every bind, because a row recycled from position 0 would otherwise keep the
			// strip visible.
			if (position == 0) {
				holder.navLayout.setVisibility(View.VISIBLE);
			} else {
				holder.navLayout.setVisibility(View.GONE);
			}

			try {
				// Group headers are always hidden in this list.
				holder.recommendTitle.setVisibility(View.GONE);
				String updateTime = book.updateTime;
				// Values longer than 8 characters keep their first 8 plus "...", so a 10-character
				// value shows 8 characters and the dots.
				if (updateTime.length() > 8) {
					updateTime = updateTime.substring(0, 8) + "...";
				}

				holder.name.setText("[" + book.coverUrl + "]" + updateTime);
				String volumeName = book.volumeName;
				volumeName = CookieUtil.formatText(volumeName);
				holder.chapter.setVisibility(View.VISIBLE);
				holder.chapter.setText(volumeName);
				if (book.coverUrl != null) {
					holder.author.setText(book.chapterTitle + " 著");
				} else {
					holder.author.setText(book.chapterTitle + " 著");
				}
				if (owner.noImageMode) {
					holder.cover.setImageResource(R.drawable.defaultcover);
				} else {
					BookStoreCompleteView.getImageLoader(owner).load(book.isVip, holder.cover);
				}
				holder.extra.setVisibility(View.GONE);
				holder.index.setVisibility(View.GONE);
				holder.wordCount.setVisibility(View.GONE);
				// sortOrder 0 hides the cover and author and 1 shows them; other values keep the
				// recycled row's visibility.
				if (book.sortOrder == 0) {
					holder.cover.setVisibility(View.GONE);
					holder.author.setVisibility(View.GONE);
				} else if (book.sortOrder == 1) {
					holder.cover.setVisibility(View.VISIBLE);
					holder.author.setVisibility(View.VISIBLE);
				}
				// The badge shows when either flag equals 1 and is hidden otherwise; both branches
				// set it so recycled rows never keep a stale badge.
				if(book.enableUnitBuy==1 || book.enableUnitLease==1){
					holder.hui.setVisibility(View.VISIBLE);
				}else{
					holder.hui.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return view;
	}
}
