package com.jaltelio.QDReader.ui.view;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class SearchResultAdapter extends BaseAdapter {
	boolean useHdLayout;
	final SearchBookView_BookStore_BookList owner;

	public SearchResultAdapter(final SearchBookView_BookStore_BookList a) {
		owner = a;
		useHdLayout = DataRequestHelper.getSettingOrDefault(owner.activity.getDataStore(), "SettingHD", "0")
				.equalsIgnoreCase("1");
	}

	@Override
	public final int getCount() {
		return owner.resultArray != null ? owner.resultArray.length() : 0;
	}

	@Override
	public final Object getItem(final int arg0) {
		return null;
	}

	@Override
	public final long getItemId(final int arg0) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		try {
			final JSONObject book = owner.resultArray.getJSONObject(position);
			if (book == null) {
				return null;
			}
			SearchResultViewHolder viewHolder;
			if (convertView == null) {
				convertView = owner.inflater.inflate(R.layout.bookstore_booklist_item, null);
				viewHolder = new SearchResultViewHolder();
				viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.bookstore_booklist_item_cover);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_name);
				viewHolder.authorView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_author);
				viewHolder.latestChapterView = (TextView) convertView
						.findViewById(R.id.bookstore_booklist_item_chapter);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_time);
				viewHolder.extraView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_extra);
				viewHolder.indexView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_index);
				viewHolder.wordCountView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_wordcount);
				viewHolder.unitCountView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_unitCount);
				viewHolder.unitSaleCountView = (TextView) convertView
						.findViewById(R.id.bookstore_booklist_item_unitSaleCount);
				viewHolder.addButton = (ImageView) convertView.findViewById(R.id.add_book);
				viewHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.last_layout);
				viewHolder.discountImage = (ImageView) convertView.findViewById(R.id.hui);
				int width, height;
				if (useHdLayout) {
					width = owner.activity.dpToPx(120);
					height = owner.activity.dpToPx(150);
					viewHolder.nameView.setTextSize(20);
					viewHolder.authorView.setTextSize(18);
					viewHolder.latestChapterView.setTextSize(16);
					viewHolder.unitCountView.setTextSize(16);
					viewHolder.unitSaleCountView.setTextSize(16);
				} else {
					width = owner.activity.dpToPx(48);
					height = owner.activity.dpToPx(60);
					viewHolder.nameView.setTextSize(17);
					viewHolder.authorView.setTextSize(14);
					viewHolder.latestChapterView.setTextSize(12);
					viewHolder.unitCountView.setTextSize(12);
					viewHolder.unitSaleCountView.setTextSize(12);
				}
				final RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(width, height);
				viewHolder.coverImage.setLayoutParams(coverParams);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (SearchResultViewHolder) convertView.getTag();
			}
			int lastVipUpdate;
			viewHolder.authorView.setVisibility(View.VISIBLE);
			viewHolder.latestChapterView.setVisibility(View.VISIBLE);
			viewHolder.timeView.setVisibility(View.VISIBLE);
			if (book.has("AuthorName")) {
				viewHolder.authorView.setText("作者: " + book.getString("AuthorName"));
			} else {
				viewHolder.authorView.setVisibility(View.GONE);
			}
			if (book.has("ReviewPostCnt")) {
				viewHolder.authorView.setText("评论数：" + book.getString("ReviewPostCnt"));
				viewHolder.latestChapterView.setVisibility(View.GONE);
				viewHolder.timeView.setVisibility(View.GONE);
			}
			if (!book.has("CategoryName") && !book.has("BookName")) {
				viewHolder.authorView.setVisibility(View.GONE);
			} else if (book.has("CategoryName") && book.has("BookName")) {
				viewHolder.nameView.setText("["
						+ book.getString("CategoryName") + "]"
						+ CookieUtil.truncate(book.getString("BookName"), 8));
			} else if (book.has("BookName")) {
				viewHolder.nameView.setText(CookieUtil.truncate(book.getString("BookName"), 8));
			}

			viewHolder.latestChapterView.setText(book.optString("Description"));
			if (book.has("LastUpdateChapterID") || book.has("LastVipUpdateChapterId")) {
				final int lastUpdate = book.has("LastUpdateChapterID") ? book.getInt("LastUpdateChapterID") : 0;
				lastVipUpdate = book.optInt("LastVipUpdateChapterId");
				if (book.has("Description") && !book.optString("Description").equals("null")) {
					viewHolder.latestChapterView.setText(book.getString("Description"));
				} else if (lastUpdate > lastVipUpdate) {
					viewHolder.latestChapterView.setText("最新：" + book.getString("LastUpdateChapterName"));
					final long lastUpdateTime = book.getLong("LastChapterUpdateTime");
					if (CookieUtil.formatTime(lastUpdateTime).length() > 0) {
						viewHolder.timeView.setText("  连载中  " + CookieUtil.formatTime(lastUpdateTime) + "更新");
					} else {
						viewHolder.timeView.setText("");
					}
				} else {
					viewHolder.latestChapterView.setText("最新：" + book.getString("LastVipUpdateChapterName"));
					final long lastUpdateTime = book.getLong("LastVipChapterUpdateTime");
					if (CookieUtil.formatTime(lastUpdateTime).length() > 0) {
						viewHolder.timeView.setText("  连载中  " + CookieUtil.formatTime(lastUpdateTime) + "更新");
					} else {
						viewHolder.timeView.setText("");
					}
				}
			}
			if (owner.noImageMode) {
				viewHolder.coverImage.setImageResource(R.drawable.defaultcover);
			} else {
				SearchBookView_BookStore_BookList.getImageLoader(owner).loadCover(book.getInt("BookId"),
						viewHolder.coverImage);
			}
			if (book.has("ExtraName") || book.has("WordsCount")) {
				viewHolder.footerLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.footerLayout.setVisibility(View.GONE);
			}

			if (book.has("ExtraName")) {
				viewHolder.extraView.setVisibility(View.VISIBLE);
				viewHolder.indexView.setVisibility(View.GONE);
				viewHolder.extraView.setText(new StringBuilder(String.valueOf(book.getString("ExtraName")))
						.append(book.getString("ExtraValue")).toString());
				viewHolder.indexView.setText(String.valueOf(position + 1));
			} else {
				viewHolder.extraView.setVisibility(View.GONE);
				viewHolder.indexView.setVisibility(View.GONE);
			}
			if (book.has("WordsCount")) {
				lastVipUpdate = book.getInt("WordsCount");
				if (lastVipUpdate > 0) {
					viewHolder.wordCountView.setVisibility(View.VISIBLE);
					viewHolder.wordCountView.setText(CookieUtil.formatWordCount(lastVipUpdate));
				} else {
					viewHolder.wordCountView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.wordCountView.setVisibility(View.GONE);
			}
			if (book.optInt("EnableBookUnitBuy") == 1 || book.optInt("EnableBookUnitLease") == 1) {
				viewHolder.latestChapterView.setText(Html.fromHtml("<font color='#b53322'>可分册租赁、分册购买</font>"));
				viewHolder.discountImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.discountImage.setVisibility(View.GONE);
			}
			if (book.has("UnitBuyCount")) {
				viewHolder.unitSaleCountView.setVisibility(View.VISIBLE);
				viewHolder.unitSaleCountView.setText("已销售" + book.getString("UnitBuyCount") + "本");
			} else {
				viewHolder.unitSaleCountView.setVisibility(View.GONE);
			}
			if (book.has("UnitCount")) {
				viewHolder.unitCountView.setVisibility(View.VISIBLE);
				viewHolder.unitCountView.setText("共" + book.getString("UnitCount") + "册");
			} else {
				viewHolder.unitCountView.setVisibility(View.GONE);
			}

			convertView.setBackgroundResource(R.drawable.listitembg);
			convertView.setPadding(owner.activity.dpToPx(10), owner.activity.dpToPx(5), 0,
					owner.activity.dpToPx(5));
			viewHolder.addButton.setTag(position);
			viewHolder.addButton.setOnClickListener(owner.footerClickListener);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return convertView;
	}
}
