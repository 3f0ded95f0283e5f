package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class UserCenterBookListAdapter extends BaseAdapter {

	final BookStore_UserCenter_BookList owner;

	public UserCenterBookListAdapter(BookStore_UserCenter_BookList content) {
		owner = content;
		noImageMode = DataRequestHelper.getSettingOrDefault(content.activity.getDataStore(), "SettingHD", "0").equalsIgnoreCase("1");
	}

	boolean noImageMode;

	public final int getCount() {
		if (owner.books != null)
			return owner.books.length();
		else
			return 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup container) {
		JSONObject book = null;
		try {
			book = owner.books.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(book == null) {
			return null;
		}
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = owner.inflater
					.inflate(R.layout.bookstore_booklist_item, null);
			holder = new ItemViewHolder();
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.bookstore_booklist_item_cover);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.bookstore_booklist_item_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.bookstore_booklist_item_author);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.bookstore_booklist_item_chapter);
			holder.countView = (TextView) convertView
					.findViewById(R.id.bookstore_booklist_item_time);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.bookstore_booklist_item_extra);
			holder.ratingView = (TextView) convertView
					.findViewById(R.id.bookstore_booklist_item_index);
			int imgWidth=0;
			int imgHeight=0;
			if(noImageMode) {
				imgWidth=owner.activity.dpToPx(120);
				imgHeight=owner.activity.dpToPx(150);
			}else {
				imgWidth=owner.activity.dpToPx(40);
				imgHeight=owner.activity.dpToPx(50);
			}
			RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
			holder.coverImage.setLayoutParams(coverParams);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		try {
			holder.timeView.setText("作者：" + book.getString("AuthorName"));
			if (book.getInt("LastUpdateChapterID") > book
					.getInt("LastVipUpdateChapterId")) {
				holder.titleView.setText("最新："
						+ book.getString("LastUpdateChapterName"));
				long updateTime = book.getLong("LastChapterUpdateTime");
				holder.countView.setText(CookieUtil.formatTime(updateTime));
			} else {
				holder.titleView.setText("最新："
						+ book.getString("LastVipUpdateChapterName"));
				long updateTime = book.getLong("LastVipChapterUpdateTime");
				holder.countView.setText(CookieUtil.formatTime(updateTime));
			}
			if (owner.isLoading) {
				holder.coverImage.setImageResource(R.drawable.defaultcover);
			} else {
				BookStore_UserCenter_BookList.getModel(owner).loadCover(book.getInt("BookId"),
						holder.coverImage);
			}
			holder.authorView.setText(book.getString("BookName"));
			if(book.has("ExtraName")) {
				holder.subtitleView.setVisibility(View.VISIBLE);
				holder.ratingView.setVisibility(View.VISIBLE);
				holder.subtitleView.setText(book.getString("ExtraName") + book.getString("ExtraValue"));
				holder.ratingView.setText(String.valueOf(position + 1));
			}else {
				holder.subtitleView.setVisibility(View.GONE);
				holder.ratingView.setVisibility(View.GONE);
			}
			convertView.setBackgroundResource(R.drawable.listitembg);
			convertView.setPadding(owner.activity.dpToPx(10), owner.activity.dpToPx(5), 0, owner.activity.dpToPx(5));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
