/*
 * Binds the activity's chapter list to list rows that show each chapter's name, a leading icon for
 * VIP chapters, a download-status label and an update time. getCount and getView read
 * activity.chapters directly, so the adapter holds no copy and shows whatever that list holds when
 * the list view next asks. Rows are recycled through a ChapterViewHolder kept in each view's tag.
 */
package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader_C1000616.R;

import java.util.Date;

final class DownloadChapterAdapter extends BaseAdapter {

	public DownloadChapterAdapter(DownloadChapterActivity activity,
			Context mContext) {
		this.activity = activity;
		this.context = mContext;
		this.inflater = LayoutInflater.from(context);
		// Loaded once here and shared by every VIP row.
		this.icon = context.getResources().getDrawable(R.drawable.icon_v);
	}

	public final int getCount() {
		return activity.chapters.size();
	}

	/**
	 * Returns the boxed position, not the chapter; callers that need the ChapterItem must index
	 * activity.chapters themselves.
	 */
	public final Object getItem(int index) {
		return Integer.valueOf(index);
	}

	public final long getItemId(int index) {
		return index;
	}

	Context context;
	final DownloadChapterActivity activity;
	final LayoutInflater inflater;
	Drawable icon;

	public final View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;
		ChapterViewHolder holder = null;
		ChapterItem item = activity.chapters.get(pos);

		if (view == null) {
			view = inflater.inflate(R.layout.downloadchapteritem, null);

			holder = new ChapterViewHolder();

			holder.chapterNameView = (TextView) view
					.findViewById(R.id.txtChapterName);
			holder.downloadStatusView = (TextView) view
					.findViewById(R.id.txtIsDownload);
			holder.updateTimeView = (TextView) view
					.findViewById(R.id.txtUpdateTime);
			// Storing the holder in the tag lets a recycled row skip the three findViewById
			// lookups in the else branch.
			view.setTag(holder);
		} else {
			holder = (ChapterViewHolder) view.getTag();
		}

		holder.chapterNameView.setText(item.chapterName);

		if (item.isVip == 1) {
			holder.chapterNameView.setCompoundDrawablesWithIntrinsicBounds(icon,
					null, null, null);
			holder.chapterNameView.setCompoundDrawablePadding(6);
		} else {
			holder.chapterNameView.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}

		if (item.isDownloaded == 1) {
			holder.downloadStatusView.setText("已下载");
		} else {
			holder.downloadStatusView.setText("未下载");
		}

		// An updateTime of 0 means no time is known, and the text is cleared so a recycled row
		// does not keep another chapter's time; other values are read by Date as milliseconds
		// since the epoch.
		if (item.updateTime == 0) {
			holder.updateTimeView.setText("");
		} else {
			Date date = new Date(item.updateTime);
			holder.updateTimeView.setText("更新时间:" + date.toLocaleString());
		}

		return view;
	}

}
