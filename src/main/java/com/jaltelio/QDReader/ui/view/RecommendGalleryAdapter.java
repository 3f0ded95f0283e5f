/*
 * Fills a Gallery with recommended books read from the owner's galleryData JSON array. Each row
 * shows a description, a book name, an author line and a cover loaded by book id. Views are
 * recycled through a cached holder.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class RecommendGalleryAdapter extends BaseAdapter {
	final ChannelView owner;

	public RecommendGalleryAdapter(ChannelView channelview) {
		owner = channelview;
	}

	public final int getCount() {
		// Returns 0 while galleryData is null, so the gallery stays empty until data arrives.
		return owner.galleryData != null ? owner.galleryData.length() : 0;
	}

	public final Object getItem(int position) {
		// Returns the boxed position, not the JSON entry.
		return Integer.valueOf(position);

	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item;
		try {
			item = owner.galleryData.getJSONObject(position);
		} catch (Exception ex) {
			ex.printStackTrace();
			item = null;
		}

		// An entry that cannot be read yields a null view.
		if (item == null) {
			return null;
		}

		View res = convertView;
		if (res == null) {
			res = owner.inflater.inflate(R.layout.recommend_gallery_item, null);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
			res.setLayoutParams(new Gallery.LayoutParams(-1, -2));

			// The holder caches child views, so recycled views skip findViewById.
			BookStoreViewHolder holder = new BookStoreViewHolder(owner,(byte) 0);
			holder.coverImage = (ImageView) res.findViewById(R.id.recommend_header_cover);
			holder.countView = (TextView) res.findViewById(R.id.book_infor);
			// authorView holds the book_name view and titleView holds book_author, which matches
			// the text set below.
			holder.authorView = (TextView) res.findViewById(R.id.book_name);
			holder.titleView = (TextView) res.findViewById(R.id.book_author);
			res.setTag(holder);

		}

		BookStoreViewHolder holder = (BookStoreViewHolder) res.getTag();
		// "<br>" tags are stripped so the description shows as plain text.
		holder.countView.setText(item.optString("Description").replaceAll("<br>", ""));
		holder.authorView.setText(item.optString("BookName"));
		holder.titleView.setText((new StringBuilder(String.valueOf(item.optString("AuthorName")))).append("/著").toString());
		// The cover is requested by BookId through the owner's data loader.
		ChannelView.getDataLoader(owner).loadCover(item.optInt("BookId"), holder.coverImage);

		return res;
	}
}
