/*
 * Adapts ShakeActivity.shakeResults, a list of BookDetail records, to shake_list_item rows. A row
 * view is inflated once, its child views are cached in a ShakeViewHolder stored as its tag, and
 * the view is reused on later calls. Each call fills the text fields from the record and asks the
 * activity's shake data store to load the cover into the row's image view.
 */
package com.jaltelio.QDReader.ui.v3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookDetail;
import com.jaltelio.QDReader_C1000616.R;

final class ShakeBookAdapter extends BaseAdapter {
	final ShakeActivity activity;

	private ShakeBookAdapter(ShakeActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; this constructor only delegates to the private one.
	 */
	ShakeBookAdapter(ShakeActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so no rows are shown until results are set.
		return activity.shakeResults != null ? activity.shakeResults.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the record; ShakeRecordItemClickListener reads
		// shakeResults directly by position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BookDetail shakeResult = null;
		// A failed lookup, such as a null list or a position past its end, is caught and leaves
		// shakeResult null, and then no row view is returned.
		try {
			shakeResult = (BookDetail) activity.shakeResults.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (shakeResult == null) {
			return null;
		}
		// Only a freshly inflated row gets a holder. A recycled row already carries one in its
		// tag, so the cast below relies on every row having come through this branch.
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
		holder.chapterView.setText(shakeResult.filePath);
		holder.timeView.setText(shakeResult.extra);
		holder.categoryView.setText(shakeResult.coverUrl);
		holder.authorView.setText(shakeResult.md5);
		holder.nameView.setText(shakeResult.fileName);
		// modifiedTime is narrowed to int and used as the cover key; ShakeRecordItemClickListener
		// reads the same field as the book id.
		ShakeActivity.getShakeDataStore(activity).loadCover((int) shakeResult.modifiedTime, holder.coverView);
		return convertView;
	}
}
