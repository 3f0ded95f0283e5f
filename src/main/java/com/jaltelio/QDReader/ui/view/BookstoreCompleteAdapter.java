/*
 * Builds list rows for a RecommendView, binding each BookUpdate in the owner's allBooks list into
 * a recycled row layout. getView both reads and writes state held on the owner. It sets
 * owner.currentBook, installs a fresh keywordCallback and advances owner.labelOffset, so rows
 * bound one after another share a rotating window over owner.labels. A group header appears
 * whenever a book's updateCount differs from the previous entry's. Ad slots appear only at
 * owner.secondGroupStart and owner.thirdGroupStart, and only while owner.enabled is true. Click
 * listeners come from the owner and find their row through the position stored as each view's tag.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.ui.widget.PaneLayoutParams;
import com.jaltelio.QDReader.ui.widget.PredicateLayout;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class BookstoreCompleteAdapter extends BaseAdapter {
	final RecommendView owner;
	boolean settingHd;
	/**
	 * Scratch strings overwritten on every getView call; they hold the values of the row bound
	 * last, not per-row state.
	 */
	String volumeText, item, groupName;

	// lets other classes reach the owning view
	static RecommendView access$000(BookstoreCompleteAdapter adapter) {
		return adapter.owner;
	}

	public BookstoreCompleteAdapter(RecommendView context) {
		owner = context;
		// Read once when the adapter is built, with "0" as the default; only a case-insensitive
		// "1" turns it on, so later changes to the setting are not seen by this instance.
		settingHd = DataRequestHelper.getSettingOrDefault(owner.activity.getDataStore(),
				"SettingHD", "0").equalsIgnoreCase("1") ? true : false;
	}

	@Override
	public final int getCount() {
		// A null allBooks gives zero rows instead of an exception.
		return owner.allBooks == null ? 0 : owner.allBooks.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the BookUpdate, so callers must look the book up in
		// allBooks themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final long now = System.currentTimeMillis();
		// Kept on the owner rather than in a local, so owner code sees the book of the row bound
		// last.
		owner.currentBook = owner.allBooks.get(position);
		boolean isShowGroup;
		// The first row always opens a group; later rows open one only when updateCount changes.
		// For example, counts 3, 3, 5 put headers at positions 0 and 2, so books sharing a count
		// must be adjacent to share one header.
		if (position > 0) {
			final BookUpdate previousBook = owner.allBooks.get(position - 1);
			// previousBook updateCount is equal with current then do not show group
			isShowGroup = (previousBook.updateCount != owner.currentBook.updateCount );
		} else {
			isShowGroup = true;
		}
		// get view
		View view = convertView;
		// A null entry in allBooks produces no row view at all.
		if (owner.currentBook == null) {
			view = null;
		} else {
			ViewHolder holder;
			// The cached holder is reused only when the recycled view carries a tag; otherwise a
			// fresh row is inflated and its view lookups are cached in a new ViewHolder.
			if (view != null && view.getTag() != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				view = owner.inflater.inflate(
						R.layout.bookstore_complete_view_item, null);
				holder = new ViewHolder();
				holder.cover = (ImageView) view
						.findViewById(R.id.bookstore_booklist_item_cover);
				holder.name = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_name);
				holder.author = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_author);
				holder.chapter = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_chapter);
				holder.index = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_extra);
				holder.time = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_index);
				holder.extra = (TextView) view
						.findViewById(R.id.bookstore_booklist_item_wordcount);
				holder.wordCount = (TextView) view
						.findViewById(R.id.bookdirectory_qd_group);
				holder.extraLayout = (RelativeLayout) view
						.findViewById(R.id.bookstore_booklist_booklayout);
				ViewHolder.setPredicateLayout(holder, (PredicateLayout) view
						.findViewById(R.id.main_hot));
				holder.recommendTitle = (RelativeLayout) view
						.findViewById(R.id.recommend_title);
				holder.unitCount = (TextView) view
						.findViewById(R.id.group_title);
				holder.addBook = (ImageView) view.findViewById(R.id.add_book);
				holder.lastLayout = (TextView) view.findViewById(R.id.more);
				holder.adView = (AdView) view.findViewById(R.id.recommend_ad);
				// Made visible only at inflation; binding never hides it, so it stays visible on
				// recycled rows.
				holder.addBook.setVisibility(View.VISIBLE);
				view.setTag(holder);
			}

			// Any exception during binding is printed and swallowed, leaving a partly bound row
			// instead of failing the list.
			try {
				
				groupName = owner.currentBook.latestChapterName;
				if (isShowGroup) {
					holder.recommendTitle.setVisibility(View.VISIBLE);
					holder.unitCount.setText(groupName);
				} else {
					holder.recommendTitle.setVisibility(View.GONE);
				}

				// This block must run before the next one. There the else-if skips hiding when
				// position is secondGroupStart, so the ad shown here stays visible, while the
				// label panel is hidden on every other row.
				if ((position == owner.secondGroupStart) && owner.enabled) {
					holder.adView.setVisibility(View.VISIBLE);
					holder.adView.setPositionMark("bookstore2");
					holder.adView.loadAds();
					ViewHolder.getPredicateLayout(holder).setVisibility(
							View.VISIBLE);
				} else {
					ViewHolder.getPredicateLayout(holder).setVisibility(
							View.GONE);
					holder.adView.setVisibility(View.GONE);
				}

				if (position == owner.thirdGroupStart && owner.enabled) {
					holder.adView.setVisibility(View.VISIBLE);
					holder.adView.setPositionMark("bookstore3");
					holder.adView.loadAds();
				} else if (position != owner.secondGroupStart) {
					holder.adView.setVisibility(View.GONE);
				}

				item = owner.currentBook.updateTime;
				// Long times are cut to 8 characters plus "...", so a 12-character value shows its
				// first 8 characters followed by the dots.
				if (item.length() > 8) {
					item = owner.currentBook.updateTime.substring(0, 8) + "...";
				}
				volumeText = owner.currentBook.volumeName.toString().trim();
				volumeText = CookieUtil.formatText(volumeText);
				holder.chapter.setVisibility(View.VISIBLE);
				holder.chapter.setText(volumeText);
				if (owner.currentBook.coverUrl != null) {
					holder.author.setText(owner.currentBook.chapterTitle
							+ " 著");
				} else {
					holder.author.setText(owner.currentBook.chapterTitle
							+ " 著");
				}
				if (owner.noImageMode) {
					holder.cover.setImageResource(R.drawable.defaultcover);
				} else {
					RecommendView.getImageLoader(owner).load(owner.currentBook.isVip, holder.cover);
				}
				holder.index.setVisibility(View.GONE);
				holder.time.setVisibility(View.GONE);
				holder.extra.setVisibility(View.GONE);
				// sortOrder 0 gives a compact row without cover or author, and 1 shows both. Any
				// other value leaves their visibility as the recycled view had it.
				if (owner.currentBook.sortOrder == 0) {
					holder.cover.setVisibility(View.GONE);
					holder.author.setVisibility(View.GONE);
					holder.name.setText("[" + owner.currentBook.coverUrl + "]" + item);
				} else if (owner.currentBook.sortOrder == 1) {
					holder.cover.setVisibility(View.VISIBLE);
					holder.author.setVisibility(View.VISIBLE);
					holder.name.setText("[" + owner.currentBook.coverUrl + "]" + item);
				}

				// A new callback replaces the owner's on every bind, so the owner ends up holding
				// the one made for the last row bound.
				owner.keywordCallback = new SearchKeywordCallback(this);
				// Positions are re-tagged on each bind because recycled views still carry the
				// position of their previous row; the shared owner listeners read these tags.
				holder.addBook.setTag(position);
				holder.addBook.setOnClickListener(owner.itemClickListener);
				holder.lastLayout.setTag(position);
				holder.lastLayout.setOnClickListener(owner.moreClickListener);
				holder.recommendTitle.setTag(position);
				holder.recommendTitle.setOnClickListener(owner.moreClickListener);
				holder.extraLayout.setTag(position);
				holder.extraLayout.setOnClickListener(owner.recommendItemClickListener);
				// Labels are rebuilt from owner.labelOffset onward, and the offset then advances
				// by the number added, wrapping to 0 once it reaches the end. With 5 labels and
				// offset 3, this row gets labels 3 and 4, and the offset becomes 5 and wraps to 0.
				// This happens on every row, even when the panel is hidden.
				ViewHolder.getPredicateLayout(holder).removeAllViews();
				for (int i = owner.labelOffset; i < owner.labels.length(); i++) {
					final JSONObject obj = owner.labels.optJSONObject(i);
					final String label = obj.optString("Label");
					if (ViewHolder.getPredicateLayout(holder)
							.getChildCount() < owner.labels.length()) {
						final View child = owner.createLabel(label);
						ViewHolder.getPredicateLayout(holder).addView(child,
								new PaneLayoutParams(20, 10));
					}
				}
				owner.labelOffset += ViewHolder.getPredicateLayout(holder)
						.getChildCount();
				if (owner.labelOffset >= owner.labels.length()) {
					owner.labelOffset = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return view;
	}
}
