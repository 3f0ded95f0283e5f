/*
 * A pull-to-refresh list of books for one group filter, inflated from a layout and backed by a
 * BooksViewAdapter. The first refresh call queries page 0 and installs the adapter. Later calls
 * only update the empty-state views and notify the adapter. loadNextPage appends the next page of
 * up to 10000 rows to the same list. The SQL condition depends on the filter id. formatBookInfo
 * fills a book's percent and last-read display text.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class BookListView extends RelativeLayout {
	/**
	 * books is set to this same list, and refresh treats books == null as not yet loaded.
	 */
	ArrayList<BookRecord>			allBooks;
	BaseActivity					activity;
	ArrayList<BookRecord>			books;
	PullToRefreshListView			listView;
	GroupEntity						filter;
	/**
	 * Zero-based page index. Each page spans 10000 rows, so page 2 starts at offset 20000.
	 */
	int								pageIndex	= 0;
	LinearLayout					emptyLayout;
	TextView						emptyText;
	Button							emptyButton;
	public BooksViewAdapter			adapter;
	Thread							loadTask;

	public BookListView(Context context, GroupEntity filter) {
		super(context);
		this.filter = filter;

		// 创建ListView
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// The context must be a BaseActivity because the data store and user info come from it.
		// Any other context throws ClassCastException.
		activity = (BaseActivity) context;

		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.booksview_list, null);
		this.addView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		listView = (PullToRefreshListView) layout.findViewById(R.id.localbooklist);
		listView.setOnCreateContextMenuListener(new BooksViewContextMenuListener(this));
		listView.setOnRefreshListener(new BooksViewRefreshListener(this));
		emptyLayout = (LinearLayout) layout.findViewById(R.id.booksview_list_empty);
		emptyText = (TextView) layout.findViewById(R.id.booksview_list_empty_text);
		emptyButton = (Button) layout.findViewById(R.id.booksview_list_empty_button);
		BooksViewEmptyClickListener listener = new BooksViewEmptyClickListener(this);
		emptyButton.setOnClickListener(listener);
		listView.updateArrowState(false);
	}

	/**
	 * Builds the SQL condition by string concatenation. The second argument is -1 for the shelf
	 * query, which filters by user inside its own SQL, and the user id otherwise.
	 */
	private ArrayList<BookRecord> queryBooks() {
		ArrayList<BookRecord> readBooks = new ArrayList<BookRecord>();
		// For pageIndex 1, begin is 10000 and the clause reads "limit 10000,10000".
		int begin = 10000 * pageIndex;
		if (filter.id == -1) {
			// 书架
			readBooks = activity.getDataStore().queryBooks(
					"((Type = 'qd' and QDUserId=" + activity.userInfo.getQdUserId() + ")"
							+ " or Type != 'qd') and LastReadTime > 0 and Status <> -1" + " order by LastReadTime desc"
							+ " limit " + begin + ",10000", -1);
		} else if (filter.id == -2) {
			// 完本特惠
			ArrayList<BookRecord> entireBooks = activity.getDataStore().queryBooks(
					"Type = 'qd' and (EnableBookUnitLease = 1 or EnableBookUnitLease == 1)"
							+ " order by LastRentExpiredTime,LastReadTime desc" + " limit " + begin + ",10000",
					activity.userInfo.getQdUserId());
			readBooks = entireBooks;
		} else if (filter.id == 0) {
			// 未分组
			readBooks = activity.getDataStore().queryBooks(
					"CategoryId=" + filter.id + " and Type = 'qd'" + " order by LocalLastVipChapterId desc"
							+ " limit " + begin + ",10000", activity.userInfo.getQdUserId());
		} else {
			// 自定义分组
			readBooks = activity.getDataStore().queryBooks(
					"CategoryId=" + filter.id + " and Type = 'qd'" + " order by LocalLastChapterId desc" + " limit "
							+ begin + ",10000", activity.userInfo.getQdUserId());
		}
		return readBooks;
	}

	public final void loadNextPage() {
		// Before the first refresh, allBooks is null and nothing is queried. pageIndex is
		// incremented before the query, so the first call fetches page 1.
		if (allBooks != null) {
			pageIndex++;
			allBooks.addAll(queryBooks());
			books = allBooks;
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void refresh() {
		// Only the first call queries and sets up the adapter and scroll listener. Later calls
		// reuse the loaded list without querying again.
		if (books == null) {
			pageIndex = 0;
			allBooks = queryBooks();
			books = allBooks;
			adapter = new BooksViewAdapter(this, activity);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(new BooksViewScrollListener(this));
		}

		if (adapter != null) {
			listView.setVisibility(View.VISIBLE);
			if (adapter.getCount() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				// With an empty list, only filter -2 shows the button, labelled with its browse
				// text.
				if (filter.id == -2) {
					emptyButton.setVisibility(View.VISIBLE);
					emptyButton.setText("查看完本特惠");
				} else {
					emptyButton.setVisibility(View.GONE);
				}
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		emptyText.setText("本书架暂无书籍,去云阅书库看看吧");

		listView.setPullEnabled(true);
	}

	static void formatBookInfo(BookRecord book) {
		// readPercent is a fraction, so 0.456 becomes "45.60%".
		float readPercent = book.readPercent * 100;
		DecimalFormat fromat = new DecimalFormat("0.00");
		book.remark = fromat.format(readPercent) + "%";
		if (book.remark == null) {
			book.remark = "";
		}
		if (book.author == null || book.author.length() <= 0) {
			book.author = "佚名";
		}

		// The elapsed milliseconds pick the unit by threshold, and each count is truncated. For
		// example, 90 minutes gives 1 hour and 45 days gives 1 month.
		long time = System.currentTimeMillis() - book.lastReadTime;
		if (time < 60 * 1000) {
			book.lastReadText = "上次阅读时间：1分钟以内";
		} else if (time < 60 * 60 * 1000) {
			book.lastReadText = "上次阅读时间：" + time / (60 * 1000) + "分钟前";
		} else if (time < 24 * 60 * 60 * 1000) {
			book.lastReadText = "上次阅读时间：" + time / (60 * 60 * 1000) + "小时前";
		} else if (time < 30L * 24 * 60 * 60 * 1000) {
			book.lastReadText = "上次阅读时间：" + time / (24 * 60 * 60 * 1000) + "天前";
		} else {
			book.lastReadText = "上次阅读时间：" + time / (30L * 24 * 60 * 60 * 1000) + "月前";
		}
	}
}
