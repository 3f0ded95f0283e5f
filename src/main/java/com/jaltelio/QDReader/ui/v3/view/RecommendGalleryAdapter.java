/*
 * Supplies the header gallery of RecommendView with one cover card per entry of that view's
 * recommendArray, reading the array live on every call. It depends on the view's inflater and
 * image loader, so it must not be asked for views before RecommendView has loaded recommendArray.
 * A null array simply yields an empty gallery.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class RecommendGalleryAdapter extends BaseAdapter
{
	public RecommendGalleryAdapter(RecommendView view) 
	{
		this.view = view;
	}

	@Override
	public final int getCount()
	{
		if (this.view.recommendArray != null)
		{
			return this.view.recommendArray.length();
		}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject dataItem = null;
		try
		{
			// A failed lookup is only logged; the null check below then ends the call without a
			// view.
			dataItem = this.view.recommendArray.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (dataItem == null) {
			return null;
		}
		if (convertView == null) {
			convertView = this.view.inflater.inflate(R.layout.recommend_gallery_item, null);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each card fills the
			// gallery's width.
			convertView.setLayoutParams(new Gallery.LayoutParams(-1, -2));
			BookItemViewHolder holder = new BookItemViewHolder(this.view);
			holder.coverView = ((ImageView)convertView.findViewById(R.id.recommend_header_cover));
			holder.detailView = ((TextView)convertView.findViewById(R.id.book_infor));
			holder.authorView = ((TextView)convertView.findViewById(R.id.book_name));
			holder.titleView = ((TextView)convertView.findViewById(R.id.book_author));
			// The holder is stored as the tag so recycled views skip the findViewById lookups on
			// the next call.
			convertView.setTag(holder);
		}
		BookItemViewHolder holder = (BookItemViewHolder)convertView.getTag();
		// Literal "<br>" markup is stripped because the description is shown as plain text.
		holder.detailView.setText(dataItem.optString("Description").replaceAll("<br>", ""));
		// authorView shows BookName and titleView shows AuthorName with a fixed suffix appended;
		// the holder names do not match their content.
		holder.authorView.setText(dataItem.optString("BookName"));
		holder.titleView.setText(dataItem.optString("AuthorName") + "/著"); 
		// The cover is fetched by BookId through the owning view's shared ImageLoader, so every
		// card uses the same loader.
		RecommendView.getDataSource(this.view).loadCover(dataItem.optInt("BookId"), holder.coverView); 
		return convertView;
	}
	final RecommendView view;
}
