/*
 * Shows a book's chapter directory. It starts with the loading panel visible and the list hidden.
 * load() has the activity run a DirectoryLoader, which fills this view's fields and sends a
 * message to DirectoryHandler; the handler hides the panel, then calls updateDirectory() or shows
 * a failure toast. Those helper classes use this view's package-private fields directly.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

public final class BookDirectoryView extends LinearLayout {
	BaseActivity activity;
	BookRecord book;
	int bookId;
	ArrayList chapters;
	ArrayList placeholderVolumes;
	ArrayList volumes;
	public GroupListView directoryList;
	LinearLayout loadingView;
	LayoutInflater inflater;
	ChapterListAdapter adapter;
	Handler handler;

	/**
	 * Constructs a book directory view.
	 * 
	 * @param context
	 *            the context
	 * @param bookId
	 *            the book id the chapter list is loaded for
	 */
	public BookDirectoryView(Context context, int bookId) {
		super(context);
		this.activity = (BaseActivity) context;
		this.handler = new DirectoryHandler(this);
		this.bookId = bookId;
		this.inflater = LayoutInflater.from(activity);
		final LinearLayout view = (LinearLayout) inflater.inflate(R.layout.showbook_directory, null);
		addView(view, new LinearLayout.LayoutParams(-1, -1));
		loadingView = (LinearLayout) view.findViewById(R.id.bookstore_loading);
		directoryList = (GroupListView) view.findViewById(R.id.bookdirectorylist);
		// group header
		directoryList.setGroupHeaderView(LayoutInflater.from(activity).inflate(R.layout.v3_bookdirectory_qd_group,
				directoryList, false));
		TextView currAction = (TextView) loadingView.findViewById(R.id.current_action);
		currAction.setText(currAction.getText() + "\n" + activity.getRandomMingju());
		// 0 is VISIBLE and 8 is GONE, so the list stays hidden until the handler reports a
		// successful load.
		loadingView.setVisibility(0);
		directoryList.setVisibility(8);
	}

	/**
	 * Loads the chapter list in the background if it has not been loaded yet.
	 */
	public final void load() {
		loadChapters();
	}

	public final void loadChapters() {
		// A load starts only while chapters is null, so once a load has filled it, later calls do
		// nothing.
		if (chapters == null) {
			this.activity.runInBackground(new DirectoryLoader(this));
		}
	}

	/**
	 * Binds the loaded data to the list and refreshes it.
	 */
	public final void updateDirectory() {
		// With no parsed volumes, a single entry keyed 正文 with an empty value is put in, so there
		// is always at least one volume.
		if (placeholderVolumes == null || placeholderVolumes.size() == 0) {
			final NameValue volume = new NameValue();
			volume.value = "";
			volume.key = "正文";
			placeholderVolumes = new ArrayList();
			placeholderVolumes.add(volume);
		}
		// The adapter and click listener are attached on the first call only; later calls just
		// refresh the list.
		if (adapter == null) {
			adapter = new ChapterListAdapter(this);
			directoryList.setAdapter(adapter);
			directoryList.setOnItemClickListener(new ChapterClickListener(this));
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
