/*
 * Adapts ShakeActivity.shakeResultArray, a JSON array of books, to shake_list_item rows, using the
 * same ShakeViewHolder caching as ShakeBookAdapter. Each row shows the recommend reason, book
 * status, category, author and name strings, and its cover is loaded by BookId through the
 * activity's shake data store.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ShakeListAdapter extends BaseAdapter {
	final ShakeActivity activity;

	private ShakeListAdapter(ShakeActivity activity) {
		this.activity = activity;
	}

	ShakeListAdapter(ShakeActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		// A null array yields zero rows.
		return activity.shakeResultArray == null ? 0 : activity.shakeResultArray.length();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position, not the JSONObject; ShakeItemClickListener reads the array itself
		// by position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject shakeResult = null;
		try {
			// getJSONObject throws on a null array, an out-of-range index or an entry that is not
			// an object. The catch leaves shakeResult null, and no row view is returned.
			shakeResult = activity.shakeResultArray.getJSONObject(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (shakeResult == null) {
			return null;
		}
		// Child views are inflated and cached only when there is no view to recycle; a recycled
		// row already holds its ShakeViewHolder as its tag.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.shake_list_item, null);
			ShakeViewHolder holder = new ShakeViewHolder(activity, (byte) 0);
			holder.coverView = (ImageView) convertView.findViewById(R.id.bookstore_booklist_item_cover);
			holder.chapterView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_chapter);
			holder.nameView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_name);
			holder.authorView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_author);
			holder.categoryView = (TextView) convertView.findViewById(R.id.categoryname);
			holder.timeView = (TextView) convertView.findViewById(R.id.bookstore_booklist_item_time);
			convertView.setTag(holder);
		}
		final ShakeViewHolder holder = (ShakeViewHolder) convertView.getTag();
		// optString returns an empty string for a missing key, so an absent field shows as blank
		// text instead of failing.
		holder.chapterView.setText(shakeResult.optString("RecommendReason"));
		holder.timeView.setText(shakeResult.optString("BookStatus"));
		holder.categoryView.setText(shakeResult.optString("CategoryName"));
		holder.authorView.setText(shakeResult.optString("AuthorName"));
		holder.nameView.setText(shakeResult.optString("BookName"));
		// optInt gives 0 when BookId is missing or not numeric, and that 0 is passed to loadCover
		// as it is.
		ShakeActivity.getShakeDataStore(activity).loadCover(shakeResult.optInt("BookId"), holder.coverView);
		return convertView;
	}
}
