/*
 * Builds a side panel with two tabs, a chapter directory and a bookmark list, that share one
 * ListView and one empty-text view, swapping adapters and click listeners when the user switches
 * tabs. The hosting TextReadActivity supplies the book info and the data store. For txt books
 * whose chapters are not generated yet, showChapters starts a background scan, and chapter names
 * come back as messages on the handler, which appends them and redraws the list. Bookmarks are
 * deleted through a context menu, handleBookmarkMenuItem and a confirmation dialog, after which
 * the list is rebuilt from the store.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.ChapterProgressListener;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.model.ReadRecord;
import com.jaltelio.QDReader.model.TextRange;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

public final class BookDirectoryView extends LinearLayout {
	BookmarkAdapter bookmarkAdapter;
	/**
	 * True only when the book's file type equals "txt", ignoring case; it gates both the chapter
	 * scan and the database load in showChapters.
	 */
	public boolean isTxt;
	/**
	 * Created on the thread that builds the view, so messages posted from a worker thread are
	 * handled on that thread.
	 */
	Handler handler;
	private GestureDetector gestureDetector;

	/**
	 * The context must be a TextReadActivity, since it is cast to one; any other context fails
	 * with ClassCastException.
	 */
	public BookDirectoryView(Context context, List chapterNames) {
		super(context);
		this.handler = new DirectoryHandler(this);
		this.progressCallback = new ChapterProgressReceiver(this);
		this.activity = (TextReadActivity) context;
		this.chapterNames = chapterNames;
		setClickable(true);
		inflater = LayoutInflater.from(activity);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.v3_bookdirectory, null);
		addView(layout, -1, -1);
		listView = ((ListView) layout.findViewById(R.id.bookdirectorylist));
		emptyView = ((TextView) layout.findViewById(R.id.txtEmpty));
		directoryTab = ((TextView) layout.findViewById(R.id.v3_bookdirectory_title_dir));
		bookmarkTab = ((TextView) layout.findViewById(R.id.v3_bookdirectory_title_bookmark));
		TabClickListener tabClickListener = new TabClickListener(this);
		directoryTab.setOnClickListener(tabClickListener);
		bookmarkTab.setOnClickListener(tabClickListener);
		if (this.activity.bookInfo.fileType.equalsIgnoreCase("txt")) {
			isTxt = true;
		}
		gestureDetector = new GestureDetector(new SwipeGestureListener2(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event first, and when it reports a handled fling the event
		// becomes a cancel, so the list drops its press state instead of firing an item click.
		if (gestureDetector.onTouchEvent(ev)) { // 如果左右滑动
			ev.setAction(MotionEvent.ACTION_CANCEL); // 取消手势
		}
		return super.dispatchTouchEvent(ev);
	}

	public ListView listView;
	LayoutInflater inflater;
	public TextView emptyView;
	/**
	 * Kept so that the directory tab and the scan-finished message can show the chapters again at
	 * the same place.
	 */
	public int currentChapterIndex;
	String currentChapterName;
	BookDirectoryAdapter chapterAdapter;
	List chapterNames;
	ProgressDialog progressDialog;
	Thread loadThread;
	TextReadActivity activity;
	ArrayList textRanges;
	TextView directoryTab;
	TextView bookmarkTab;
	ChapterProgressListener progressCallback;

	/**
	 * The tab for the list on screen is disabled so tapping it again does nothing, and the other
	 * tab stays clickable.
	 */
	private void setTabSelected(boolean directorySelected) {
		if (directorySelected) // directory
		{
			directoryTab.setEnabled(false);
			bookmarkTab.setEnabled(true);
		} else { // book mark
			directoryTab.setEnabled(true);
			bookmarkTab.setEnabled(false);
		}
	}

	private void loadChapters() {
		// 从数据库中加载数据
		textRanges = activity.getDataStore().getTxtChapters(activity.bookId);
		// The names are rebuilt from the stored ranges, one label per range in store order, and
		// the adapter is told afterwards so the list redraws.
		chapterNames = new ArrayList();
		for (int i = 0; i < textRanges.size(); i++) {
			TextRange range = (TextRange) textRanges.get(i);
			chapterNames.add(range.label);
		}
		chapterAdapter.notifyDataSetChanged();
	}

	public void showChapters(int currentChapterIndex) {
		setTabSelected(true);
		this.currentChapterIndex = currentChapterIndex;
		this.currentChapterName = activity.bookInfo.bookName;
		if (this.chapterAdapter == null) {
			this.chapterAdapter = new BookDirectoryAdapter(this);
		}
		listView.setAdapter(chapterAdapter);
		listView.setOnItemClickListener(new ChapterItemClickListener2(this));

		// A txt book either starts a background scan, when no chapters have been generated yet, or
		// reads its stored chapters; other books keep the names passed to the constructor.
		if (isTxt) {
			if (activity.bookInfo.isGeneratedChapter == 0) {
				if (progressDialog != null) {
					DialogUtil.dismissDialog(progressDialog);
					progressDialog = null;
				}
				progressDialog = ProgressDialog.show(activity, null, "正在智能断章,请稍候...", true, true);
				// Emptied before the worker starts, because progress messages append to this list.
				chapterNames = new ArrayList();
				loadThread = new Thread(new LocalChapterScanTask(this));
				loadThread.start();
			} else {
				loadChapters();
			}
		}
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
		if (chapterAdapter.getCount() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		// Scrolls so the current chapter sits three rows below the top: index 10 selects row 7,
		// and indexes below 3 clamp to row 0.
		int selIndex = currentChapterIndex - 3;
		listView.setSelection(selIndex >= 0 ? selIndex : 0);
	}

	public void showBookmarks() {
		setTabSelected(false); // show bookmark
		ArrayList list = activity.getDataStore().getBookmarks(activity.bookId);
		ReadRecord[] list2 = new ReadRecord[list.size()];
		for (int i = 0; i < list.size(); i++) {
			list2[i] = (ReadRecord) list.get(i);
		}
		// A new adapter is built on each call, so after a deletion the list matches the store.
		bookmarkAdapter = new BookmarkAdapter(this, activity, list2);
		listView.setAdapter(bookmarkAdapter);
		listView.setOnItemClickListener(new BookmarkItemClickListener(this));
		listView.setOnCreateContextMenuListener(new BookmarkContextMenuListener(this));
		if (bookmarkAdapter.getCount() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无书签");
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Group ids 3 and 4 match the groups used when the bookmark context menu is built; the method
	 * returns true in every case, so the item counts as handled.
	 */
	public boolean handleBookmarkMenuItem(MenuItem item) {
		if (item.getGroupId() == 3) { // delete single item
			showConfirmDialog("删除当前书签", "真的要删除当前书签吗？", new DeleteBookmarkListener(this, item));
		}
		if (item.getGroupId() == 4) { // delete all items
			showConfirmDialog("删除所有书签", "真的要删除所有书签吗？", new DeleteAllBookmarksListener(this, item));
		}
		return true;
	}

	private void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity).setTitle(title).setIcon(android.R.drawable.ic_dialog_info).setMessage(message).setPositiveButton("确认", listener).setNegativeButton("取消", null).show();
		}
	}
}
