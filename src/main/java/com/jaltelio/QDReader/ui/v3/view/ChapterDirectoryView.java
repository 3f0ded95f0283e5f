/*
 * Builds the in-reader chapter directory panel: it inflates the list with a book header and a
 * load-more footer, reads the saved sort order, and wires the buttons and header to
 * DirectoryClickListener and the footer to FooterClickListener. updateDirectory is the redraw
 * entry point; it fills the volume lists once, creates the adapter on its first call, and scrolls
 * near the selected chapter in either order. Refreshing and loading more run on background
 * threads, and RefreshHandler, which works on this view's fields, dismisses the dialog, reloads
 * chapters and calls updateDirectory again. Entering or leaving edit mode replaces chapterItems
 * with a fresh list, and that list is what the redownload button sends onward.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ChapterItem;
import com.jaltelio.QDReader.model.NameValue;
import com.jaltelio.QDReader.model.NamedProgress;
import com.jaltelio.QDReader.model.TitleDescription;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.v3.TextReadActivity;
import com.jaltelio.QDReader.ui.view.GroupListView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.Collections;

public final class ChapterDirectoryView extends LinearLayout {
	/**
	 * 头部信息区
	 */
	View headerView;
	DirectoryChapterAdapter adapter;
	public GroupListView chapterListView;// 章节列表GroupListView
	public TextView emptyView;
	public boolean descending; // 是否按降序显示
	ArrayList volumeItems; // 卷信息List
	ArrayList freeVolumes; // 免费卷信息List
	/**
	 * Chapters picked in edit mode; null until edit mode is first entered or left, so
	 * indexOfChapter must not run before that.
	 */
	ArrayList chapterItems; // ChapterItem List
	/**
	 * Rebuilt on each descending updateDirectory as a reversed clone, so activity.chapters itself
	 * keeps its natural order.
	 */
	ArrayList reversedChapters; // 倒序的章节List
	/**
	 * Always an index in natural order; descending display converts it through toReversePosition.
	 */
	public int selectedPosition; // 当前选择的章节列表中的Position
	boolean loaded = false; // 标识是否已经加载
	LinearLayout footerView;
	boolean editMode = false; // 标记是否处于编辑模式
	TextReadActivity activity;
	LayoutInflater inflater;

	TextView sortButton; // “排序”按钮
	TextView editButton; // “编辑”按钮
	LinearLayout bottomPanel; // 底部面板
	TextView redownloadButton; // “重新下载”按钮
	TextView rechapterButton; // “刷新目录”按钮
	TextView lastSyncTimeView;
	RelativeLayout bookBrief; // 书简介
	ImageView bookCover; // 书封面
	TextView bookName;// 书名
	TextView bookStyle;// 书分类
	TextView bookAuthor;// 作者
	/**
	 * Built with the no-argument Handler constructor, so messages run on the thread that
	 * constructs this view.
	 */
	Handler handler = new RefreshHandler(this);
	Thread loadThread;

	ProgressDialog progressDialog; // 显示操作提示的Dialog

	public ChapterDirectoryView(Context context) {
		super(context);
		setClickable(true);
		// The context must be a TextReadActivity; any other context fails this cast.
		activity = (TextReadActivity) context;
		TitleDescription td = activity.getDataStore().getSetting(
				"IsDirectoryDesc");
		if (td != null) {
			// Only the stored text "1" selects descending order; a missing setting leaves the
			// default ascending order.
			descending = td.titleText.equalsIgnoreCase("1");
		}
		inflater = LayoutInflater.from(activity);
		LinearLayout bookdirectory = (LinearLayout) inflater.inflate(R.layout.v3_bookdirectory_qd, null);
		addView(bookdirectory, -1, -1);
		chapterListView = (GroupListView) bookdirectory
				.findViewById(R.id.bookdirectorylist);
		emptyView = (TextView) bookdirectory.findViewById(R.id.txtEmpty);
		
		headerView = (RelativeLayout) inflater.inflate(R.layout.directory_header_layout, null);
		chapterListView.addHeaderView(headerView);
		chapterListView.setGroupHeader(LayoutInflater.from(activity).inflate(
				R.layout.v3_bookdirectory_qd_group, chapterListView, false));

		sortButton = (TextView) bookdirectory
				.findViewById(R.id.v3_directory_qd_reserve);
		editButton = (TextView) bookdirectory
				.findViewById(R.id.v3_directory_qd_edit);
		bottomPanel = (LinearLayout) bookdirectory
				.findViewById(R.id.v3_directory_qd_bottom);
		redownloadButton = (TextView) bookdirectory
				.findViewById(R.id.v3_directory_qd_redownload);
		rechapterButton = (TextView) bookdirectory
				.findViewById(R.id.v3_directory_qd_rechapterlist);
		lastSyncTimeView = (TextView) bookdirectory
				.findViewById(R.id.v3_directory_qd_lastsynctime);
		
		bookBrief = (RelativeLayout) findViewById(R.id.book_brief);
		bookCover = (ImageView) findViewById(R.id.book_cover);
		bookName = (TextView) findViewById(R.id.book_name);
		bookStyle = (TextView) findViewById(R.id.book_style);
		bookAuthor = (TextView) findViewById(R.id.book_author);
		
		if (activity.bookInfo != null) {
		  if (activity.bookInfo.cover !=null && activity.bookInfo.cover.length() > 0) {
			bookCover.setImageBitmap(activity.loadBitmap(activity.bookInfo.cover));
		  } else {
			bookCover.setImageResource(R.drawable.defaultcover2);
		  }
		  		
		  bookName.setText(activity.bookInfo.bookName);
		  // A status of "1" is blanked on the shared bookInfo itself, so later readers of
		  // bookStatus also see an empty string.
		  if (activity.bookInfo.bookStatus != null && activity.bookInfo.bookStatus.equals("1")) {
			activity.bookInfo.bookStatus = "";
		  }
		  bookStyle.setText(activity.bookInfo.bookStatus);
		  bookAuthor.setText(activity.bookInfo.author + "   著");
		}
		
		
		DirectoryClickListener clickListener = new DirectoryClickListener(this);
		// The sort button names the order a tap will switch to, not the current one.
		if (descending) {
			sortButton.setText("正序");
		} else {
			sortButton.setText("倒序");
		}

		editButton.setOnClickListener(clickListener);
		sortButton.setOnClickListener(clickListener);
		redownloadButton.setOnClickListener(clickListener);
		rechapterButton.setOnClickListener(clickListener);
		bookBrief.setOnClickListener(clickListener);

		footerView = (LinearLayout) inflater.inflate(
				R.layout.v3_bookdirectory_qd_footer, null);
		footerView.setOnClickListener(new FooterClickListener(this));
		chapterListView.addFooterView(footerView);

		gestureDetector = new GestureDetector(new FlingGestureListener(this));

		ChapterIconGetter getter = new ChapterIconGetter(this);
		// Rich-text fragments are built once here, with img sources resolved by ChapterIconGetter,
		// and kept in the fields below for reuse.
		completeIcon = Html.fromHtml("<img src='complete'>", getter, null);
		ongoingText = Html.fromHtml("<font color='green'>租期中</font>", getter,
				null);
		expiredText = Html.fromHtml("<font color='red'>已过期</font>", getter,
				null);
		downloadIcon = Html.fromHtml("<img src='download'>", getter, null);
		buyDownloadIcons = Html.fromHtml("<img src='buy'>&nbsp;&nbsp;<img src='download'>",
						getter, null);
	}

	Spanned completeIcon;
	Spanned ongoingText;
	Spanned expiredText;
	Spanned downloadIcon;
	Spanned buyDownloadIcons;

	private GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A consumed gesture is still dispatched, but as ACTION_CANCEL, so children such as list
		// rows drop their pending press instead of also acting on it.
		if (gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void refreshDirectory() {
		// Skipped once the activity is finishing, so no dialog is attached to a closing activity.
		if (!activity.isFinishing()) {
			// Indeterminate and cancelable; RefreshHandler dismisses it when message 5 arrives.
			progressDialog = ProgressDialog.show(
					activity,
					null,
					"正在刷新目录，请稍候..." + "\n" + activity.getRandomMingju(), true,
					true);
			loadThread = new Thread(new DownloadRunnable(this));
			loadThread.start();
		}
	}

	public void loadMore() {
		// Shows the footer spinner and "加载中"; RefreshHandler's message 5 hides the spinner and
		// restores "查看更多".
		if (footerView != null) {
			footerView.findViewById(R.id.current_loading).setVisibility(
					View.VISIBLE);
			((TextView) (footerView.findViewById(R.id.current_action)))
					.setText("加载中");
			loadThread = new Thread(new StatusRunnable(this));
			loadThread.start();
		}
	}

	public void updateDirectory(int position) {
		selectedPosition = position;
		if (descending) {
			// 如果是降序显示，则复制章节List
			reversedChapters = (ArrayList) (activity.chapters.clone());
			// 反转重新复制的章节List
			Collections.reverse(reversedChapters);
		}
		// Volumes are fetched only while volumeItems is null, so later redraws reuse the first
		// result; a missing or empty result becomes a single "正文" volume with an empty value.
		if (activity.bookInfo != null
				&& volumeItems == null) {

			volumeItems = activity.chapterLoader.getVolumes();
			if (volumeItems == null || volumeItems.size() == 0) {
				NameValue nv = new NameValue();
				nv.value = "";
				nv.key = "正文";
				volumeItems = new ArrayList();
				volumeItems.add(nv);
			}

		}

		if (activity.bookInfo != null
				&& freeVolumes == null) {

			// Also fetched once; a "免费分册" entry with timestamp 0 is appended to whatever the
			// loader returned, so the list is never empty and holds more than one entry only if
			// the loader supplied a volume.
			freeVolumes = activity.chapterLoader.getFreeVolumes();
			if (freeVolumes == null) {
				freeVolumes = new ArrayList();
			}
			NamedProgress np = new NamedProgress();
			np.timestamp = 0L;
			np.taskName = "免费分册";
			freeVolumes.add(np);

		}
		// The adapter and its item click listener are created together on the first call only;
		// later calls just notify it.
		if (adapter == null) {
			adapter = new DirectoryChapterAdapter(this);
			adapter.hasHeader = true;
			chapterListView.setAdapter(adapter);
			chapterListView
					.setOnItemClickListener(new DirectoryChapterClickListener(this));
		}
		// A null or empty chapter list shows "暂无目录" in the empty view.
		if (activity.chapters != null && activity.chapters.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("暂无目录");
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		
		// Leaves up to three rows above the selected chapter, clamped at 0. Example: with 100
		// chapters and position 10, descending gives reverse position 89 and selection 86,
		// ascending gives 7.
		if (descending) {
			chapterListView.setSelection(toReversePosition(selectedPosition)-3 > 0 ? toReversePosition(selectedPosition)-3 : 0);
		}
		else
		{
			chapterListView.setSelection(selectedPosition-3 >= 0 ? selectedPosition-3 : 0);
		}
  
		if (lastSyncTimeView != null) {
			// A non-positive lastUpdateTime means no sync time is known, so the label is blanked.
			if (activity.lastUpdateTime <= 0) {
			  lastSyncTimeView.setText("");
			} else {
			  lastSyncTimeView.setText("上次同步时间:"+com.jaltelio.QDReader.util.CookieUtil.formatTime(activity.lastUpdateTime));
			}
		}
		
		
	}

	/**
	 * 返回给定“实际Position”相对应的“倒序Position”
	 */
	static int reversePositionOf(ChapterDirectoryView dv, int p) {
		// Static bridge that lets other classes in the package reach the private conversion.
		return dv.toReversePosition(p);
	}

	/**
	 * 求给定“实际Position”相对应的“倒序Position”
	 * 
	 * @param p
	 *            “实际Position”
	 * @return “倒序Position”
	 */
	private int toReversePosition(int p) {
		// Mirrors p across activity.chapters: with 100 chapters, 0 maps to 99 and 99 to 0, and
		// applying it twice returns the original index.
		return (activity.chapters.size() - p - 1);
	}

	static int indexOfChapter(ChapterDirectoryView dv, int chapterId) {
		int i;
		// Linear search by chapterId that returns the first match's index, or -1 when none
		// matches.
		for (i = 0; i < dv.chapterItems.size(); i++) {
			ChapterItem ci = (ChapterItem) dv.chapterItems.get(i);
			if (ci.chapterId == chapterId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		// Ignored while the list is scrolling; the adapter must already exist here.
		if (adapter.isScrolling) {
			return;
		}
		if (!editMode) {
			editMode = true;
			editButton.setText("完成");
			View panel = findViewById(R.id.v3_directory_qd_bottom_button_panel);
			if (panel != null) {
				panel.setVisibility(View.VISIBLE);
			}
			lastSyncTimeView.setVisibility(View.GONE);
		}

		// Runs even when already in edit mode, so a repeated call clears any picked chapters.
		chapterItems = new ArrayList();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {		
		// Nothing changes if no adapter exists yet or the list is scrolling.
		if (adapter == null || adapter.isScrolling) {
			return;
		}
		if (editMode) {
			editMode = false;
			editButton.setText("编辑");
			View panel = findViewById(R.id.v3_directory_qd_bottom_button_panel);
			if (panel != null) {
				panel.setVisibility(View.GONE);
			}
			lastSyncTimeView.setVisibility(View.VISIBLE);
		}
		// Leaving edit mode also discards the selection, so a later redownload starts from an
		// empty list.
		chapterItems = new ArrayList();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 是否有多个免费分册
	 */
	public boolean hasMultipleVolumes() {
		// More than one is needed because updateDirectory appends a synthetic "免费分册" entry of its
		// own.
		return ((freeVolumes != null) && (freeVolumes.size() > 1));
	}

	public static boolean isAvailable() {
		return true;
	}

	public void openBook(int bookId) {
		Intent showBook = new Intent();
		showBook.putExtra("QDBookId", bookId);
		showBook.putExtra("type", 999);
		showBook.setClass(activity, ShowBookActivity.class);
		activity.startActivity(showBook);
	}

}
