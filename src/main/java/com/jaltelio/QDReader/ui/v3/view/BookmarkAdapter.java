/*
 * Shows bookmark records, held as an array, as list rows with the label, the reading progress as a
 * percentage and the record's totalTime as a date and time. The row count comes from the array
 * handed to ArrayAdapter. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader_C1000616.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class BookmarkAdapter extends ArrayAdapter {
	public BookmarkAdapter(BookDirectoryView view, Context context, ReadRecord[] list) {
		super(context, android.R.layout.simple_list_item_1, list);
		this.owner = view;
		this.context = context;
		this.bookmarks = list;
		this.inflater = LayoutInflater.from(context);
	}

	final BookDirectoryView owner;
	Context context;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public ReadRecord[] bookmarks;
	final LayoutInflater inflater;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder stored in
		// its tag saves repeating the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.v3_bookdirectory_qd_item, null);
			holder = new ViewHolder();
			holder.chapterNameView = ((TextView) convertView.findViewById(R.id.txtChapterName));
			holder.downloadStatusView = ((TextView) convertView.findViewById(R.id.txtIsDownload));
			holder.updateTimeView = ((TextView) convertView.findViewById(R.id.txtUpdateTime));
			holder.groupView = ((TextView) convertView.findViewById(R.id.bookdirectory_qd_group));
			holder.itemLayout = ((LinearLayout) convertView.findViewById(R.id.bookdirectory_qd_item));
			holder.checkBox = ((CheckBox) convertView.findViewById(R.id.cbx));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReadRecord record = bookmarks[position];
		holder.chapterNameView.setText(record.label);
		StringBuilder builder = new StringBuilder();
		DecimalFormat format = new DecimalFormat("0.00");
		// ratio is scaled to a percentage with two decimals, so a ratio of 0.1234 shows as 12.34%.
		builder.append(format.format(record.ratio * 100.0f)).append("%");
		holder.groupView.setVisibility(View.GONE);
		// totalTime is read as milliseconds since the epoch and formatted as year-month-day
		// hour:minute:second.
		Date date = new Date(record.totalTime);
		holder.downloadStatusView.setText("进度:" + builder.toString());
		holder.updateTimeView.setText(dateFormat.format(date));
		return convertView;
	}
}
