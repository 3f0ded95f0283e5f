/*
 * Builds a book list screen inside a RelativeLayout. The constructor inflates the booklist layout
 * and sets up an image loader and a date format. It also wires click, scroll and touch listeners
 * that each receive this view. refreshList is the static entry point: it attaches a single header
 * AdView and a single adapter, switches to the empty message when there are no books, and then
 * tells the adapter to redraw. openBook starts ShowBookActivity for a chosen book id.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

public class BookStore_UserCenter_BookList extends RelativeLayout {
	private BookStoreCallback presenter;
	private ImageLoader model;
	BaseActivity activity;
	LayoutInflater inflater;
	ListView listView;
	TextView emptyText;
	TextView headerText;
	SimpleDateFormat dateFormat;
	LinearLayout contentView;
	UserCenterBookListAdapter adapter;
	JSONArray books;
	boolean isLoading;
	Handler handler = new UserCenterBookListHandler(this);
	String pageTitle;

	// Accessors used by the listener classes.
	static ImageLoader getModel(BookStore_UserCenter_BookList view) {
		return view.model;
	}

	static BookStoreCallback getPresenter(BookStore_UserCenter_BookList view) {
		return view.presenter;
	}

	public BookStore_UserCenter_BookList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast means this view can only be inflated with a BaseActivity context; any other
		// context throws ClassCastException.
		this.activity = ((BaseActivity) context);
		this.model = new ImageLoader(this.activity);
		inflater = LayoutInflater.from(activity);
		contentView = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(contentView, lp);
		listView = (ListView) contentView.findViewById(R.id.lstBooklist);
		emptyText = (TextView) contentView.findViewById(R.id.txtEmpty);
		TextView actionText = (TextView) contentView.findViewById(R.id.current_action);
		actionText.setText(actionText.getText() + "\n" + activity.getRandomMingju());
		// The first two children of the inflated root are toggled, index 0 shown and index 1
		// hidden, so the layout must have at least two children.
		contentView.getChildAt(0).setVisibility(View.VISIBLE);
		contentView.getChildAt(1).setVisibility(View.GONE);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm");
		this.listView.setOnItemClickListener(new UserCenterBookItemClickListener(this));
		this.listView.setOnScrollListener(new UserCenterBookListScrollListener(this));
		this.listView.setOnTouchListener(new UserCenterBookListTouchListener(this));
	}

	static void refreshList(BookStore_UserCenter_BookList view) {
		// The header-count check makes repeated refreshes add the AdView only once. It also puts
		// the header in place before setAdapter is first called, which older ListView versions
		// require.
		if (view.listView.getHeaderViewsCount() == 0) {
			AdView scrollview = new AdView(view.activity, view.pageTitle);
			scrollview.loadAds();
			view.listView.addHeaderView(scrollview);
		}
		// The adapter is created on the first refresh and reused afterwards, so later calls only
		// notify it.
		if (view.adapter == null) {
			view.adapter = new UserCenterBookListAdapter(view);
			view.listView.setAdapter(view.adapter);
		}
		// A null array and a zero-length one are treated alike.
		if ((view.books == null) || (view.books.length() == 0)) {
			view.listView.setVisibility(View.GONE);
			view.emptyText.setVisibility(View.VISIBLE);
			view.emptyText.setText("暂无书籍");
		}
		view.adapter.notifyDataSetChanged();
	}

	public final void openBook(int bookId) {
		Intent intent = new Intent();
		// The book id travels as an int extra under the key QDBookId.
		intent.putExtra("QDBookId", bookId);
		intent.setClass(activity, ShowBookActivity.class);
		activity.startActivity(intent);
	}

}
