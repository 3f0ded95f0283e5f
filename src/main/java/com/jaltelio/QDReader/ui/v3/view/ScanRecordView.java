/*
 * Shows the reading history as a list, inflating a booklist layout that holds a ListView and an
 * empty-text view, with item-click and scroll listeners wired at construction. refresh() resets
 * loadState to 0, creates the image loader on first use, reads the no-image setting, starts a
 * background favourites fetch when none are held, and creates or updates the adapter.
 * showRecords() sets loadState to 1 and swaps in the data store's history books. showItemMenu
 * opens a small popup whose two entries share one click listener and carry the book id as their
 * tag.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.view.DialogCallback;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class ScanRecordView extends RelativeLayout {

	BaseActivity activity;

	LayoutInflater inflater;

	/**
	 * 内容层
	 */
	LinearLayout contentLayout;

	ListView listView;

	TextView emptyView;

	ScanRecordAdapter adapter;

	private DialogCallback viewHelper;

	public BookShelfAdapter bookStoreHelper;

	boolean isLoading = true;

	/**
	 * 是否里面更多的书籍
	 */
	public boolean hasMore = false;

	VoteLogLoader httpClient;

	boolean noImage;

	ImageLoader imageLoader;

	JSONArray favorBooks;

	/** 弹出框 */
	PopupWindow popupWindow;

	ArrayList records = new ArrayList();

	/**
	 * Static accessor for package classes; returns null until refresh() has run once.
	 */
	static ImageLoader getImageLoader(ScanRecordView view) {
		return view.imageLoader;
	}

	/**
	 * Also returns imageLoader, with the same null-until-refresh rule.
	 */
	static ImageLoader getScrollTarget(ScanRecordView view) {
		return view.imageLoader;
	}

	public ScanRecordView(Context context) {
		super(context);
		// The context must be a BaseActivity; any other context throws ClassCastException here.
		this.activity = (BaseActivity) context;
		initView();
	}

	public ScanRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (BaseActivity) context;
		initView();
	}

	private void initView() {
		isLoading = true;
		this.httpClient = new VoteLogLoader(activity);
		this.bookStoreHelper = new BookShelfAdapter(activity);
		this.inflater = LayoutInflater.from(activity);
		// Inflated without a parent, so the layout params passed to addView decide its size.
		contentLayout = (LinearLayout) this.inflater.inflate(R.layout.bookstore_booklist, null);
		addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		listView = (ListView) contentLayout.findViewById(R.id.lstBooklist);
		emptyView = (TextView) contentLayout.findViewById(R.id.txtEmpty);
		listView.setOnItemClickListener(new ScanRecordItemClickListener(this));
		listView.setOnScrollListener(new ScanRecordScrollListener(this));

	}

	public final void addHeader(View view) {
		listView.addHeaderView(view);
	}

	/**
	 * As a field initializer this runs after super() but before the constructor body, so the
	 * handler exists before initView.
	 */
	Handler handler = new ScanRecordHandler(this);

	/**
	 * 0 after refresh(), 1 after showRecords().
	 */
	public int loadState = 0;

	public final void refresh() {
		loadState = 0;
		if (imageLoader == null)
			imageLoader = new ImageLoader(activity);
		// 判断是否显示图片
		String noImage = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingBookStoreNoImage", "0");
		// Only a stored value of "1", in any letter case, turns images off; a missing setting
		// defaults to "0".
		if (noImage.equalsIgnoreCase("1"))
			this.noImage = true;
		else
			this.noImage = false;
		// A fetch starts only when no favourites are held, so an empty array triggers another
		// fetch on every refresh.
		if (this.favorBooks == null || this.favorBooks.length() == 0)
			this.activity.runInBackground(new FavorFetchTask(this));

		refreshAdapter();
	}

	public final void refreshAdapter() {
		// The adapter is created and attached once; later calls only notify it of changes.
		if (adapter == null) {
			adapter = new ScanRecordAdapter(this);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
	}

	public final void showRecords() {
		loadState = 1;
		// Replaces the list reference with the data store's history, then refreshAdapter redraws.
		records = activity.getDataStore().getHistoryBooks();
		refreshAdapter();
	}

	public final void finishLoading() {
		isLoading = false;
	}

	OnClickListener itemClickListener = new RecordItemClickListener(this);

	/**
	 * 菜单点击
	 */
	OnClickListener menuClickListener = new BookActionClickListener(this);

	public final void openBookDetail(int bookId) {
		Intent i = new Intent();
		i.putExtra("QDBookId", bookId);
		i.setClass(activity, ShowBookActivity.class);
		activity.startActivity(i);
	}

	public final void showItemMenu(View view, int bookId) {
		// Both entries get the book id as their tag so the shared menuClickListener can tell which
		// book was chosen.
		View contentView = this.inflater.inflate(R.layout.recomend_item_menu, null);
		TextView addBook = (TextView) contentView.findViewById(R.id.add_book);
		TextView openToRead = (TextView) contentView.findViewById(R.id.open_to_read);
		addBook.setTag(bookId);
		openToRead.setTag(bookId);
		addBook.setOnClickListener(menuClickListener);
		openToRead.setOnClickListener(menuClickListener);
		// Each call builds a new popup and overwrites the field, so dismissItemMenu closes only
		// the latest one.
		this.popupWindow = new PopupWindow(contentView);
		this.popupWindow.setWidth(this.activity.dpToPx(90));
		this.popupWindow.setHeight(this.activity.dpToPx(100));
		this.popupWindow.setFocusable(true);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
		// With a background drawable set, the focusable, outside-touchable popup closes when
		// touched outside.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int[] loc = new int[2];

		view.getLocationInWindow(loc);
		try {
			// Placed 50dp left of and 30dp below the anchor's window position; with an anchor at
			// (200, 400) and 2 px per dp it lands at (100, 460). Any exception from showing is
			// caught and ignored.
			this.popupWindow.showAtLocation(this.listView, Gravity.TOP | Gravity.LEFT, loc[0] - this.activity.dpToPx(50), loc[1] + this.activity.dpToPx(30));
			this.popupWindow.update();
		} catch (Exception ex) {
		}
	}

	public final void dismissItemMenu() {
		// Does nothing if no menu has been shown yet.
		if (this.popupWindow != null)
			this.popupWindow.dismiss();
	}
}
