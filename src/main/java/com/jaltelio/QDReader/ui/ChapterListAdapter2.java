/*
 * Lists the chapters of the owning DirectoryActivity in one of two modes chosen by
 * activity.qdBookId. When it is positive, rows come from chapterItems and show the name, a VIP
 * icon and the update time; otherwise rows come from chapterNames and show only the name. getCount
 * and getView both read the activity's lists at call time, so the adapter keeps no copy and the
 * two methods must test the same condition. The row at activity.chapterIndex is shown disabled.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ChapterListAdapter2 extends BaseAdapter {
	Context context;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final DirectoryActivity activity;
	final LayoutInflater inflater;

	/**
	 * Loaded once in the constructor and drawn to the left of VIP chapter names.
	 */
	Drawable iconDrawable;

	public ChapterListAdapter2(DirectoryActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		Resources res = context.getResources();
        iconDrawable=res.getDrawable(R.drawable.icon_v);  

	}

	@Override
	public final int getCount() {
		// This mode test matches the one in getView, so the count always comes from the list the
		// rows are read from.
		if (activity.qdBookId > 0) {
			return activity.chapterItems.size();
		} else {
			return activity.chapterNames.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than a chapter object.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		ChapterViewHolder viewHolder;
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.bookdirectoryitem, null);
			viewHolder = new ChapterViewHolder();
			viewHolder.chapterNameView = (TextView) rowView
					.findViewById(R.id.txtChapterName);
			viewHolder.downloadStatusView = (TextView) rowView
					.findViewById(R.id.txtIsDownload);
			viewHolder.updateTimeView = (TextView) rowView
					.findViewById(R.id.txtUpdateTime);
			rowView.setTag(viewHolder);
		} else {

			viewHolder = (ChapterViewHolder) rowView.getTag();
		}
		if (activity.qdBookId > 0) {
			ChapterItem chapter = activity.chapterItems.get(position);
			viewHolder.chapterNameView.setText(chapter.chapterName);
			// Both branches set the compound drawables because a recycled row may still carry the
			// icon from an earlier VIP chapter.
			if (chapter.isVip == 1) {
				viewHolder.chapterNameView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
				viewHolder.chapterNameView.setCompoundDrawablePadding(6);
			}else{
				viewHolder.chapterNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			if (chapter.isDownloaded == 1) {
				viewHolder.downloadStatusView.setText("");
			} else {
				viewHolder.downloadStatusView.setText("");
			}
			// An update time of zero shows a blank field instead of a date at the epoch.
			if (chapter.updateTime == 0l) {
				viewHolder.updateTimeView.setText("");
			} else {
				Date date = new Date(chapter.updateTime);
				viewHolder.updateTimeView.setText("" + dateFormat.format(date));
			}
		} else {
			viewHolder.chapterNameView.setText(activity.chapterNames
					.get(position));
			// In name-only mode the status and time fields are removed from the layout with GONE.
			viewHolder.downloadStatusView.setVisibility(View.GONE);
			viewHolder.updateTimeView.setVisibility(View.GONE);
		}
		// Only the current chapter's row is disabled; the else branch re-enables rows that are
		// reused from that position.
		if(position==activity.chapterIndex){
			rowView.setEnabled(false);
		}else{
			rowView.setEnabled(true);
		}
		return rowView;
	}

}
