package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookStore_BookList extends RelativeLayout {

	public interface DataListener {
		void onDataComplete(JSONObject json);
	}

	static final class DisplayHelper {
		private final BaseActivity activity;

		DisplayHelper(BaseActivity activity) {
			this.activity = activity;
		}

		final Context getContext() {
			return activity;
		}

		final int dp2px(int dp) {
			return activity.dpToPx(dp);
		}
	}

	BaseActivity activity;
	Context context;
	LayoutInflater inflater;
	DisplayHelper displayHelper;
	VoteLogLoader fetcher;
	private ImageLoader imageFetcher;
	Handler handler;
	LinearLayout contentLayout;
	public PullToRefreshListView listView;
	LinearLayout footerLayout;
	TextView loadMoreText;
	BookListAdapter2 adapter;
	View.OnClickListener clickListener;
	View.OnClickListener menuClickListener;
	private PopupWindow popupWindow;
	public DataListener dataListener;

	JSONArray dataArray;
	JSONObject response;
	String url;
	String pageKey;
	int pageIndex = 1;
	String pageName = "";
	String blockId = "";
	String source = "BookList";
	public boolean hasMore = true;
	boolean scrolling;
	boolean loadMoreEnabled;
	boolean showFullName;
	boolean noCover;
	public boolean loadOnAttach;

	public BookStore_BookList(Context context) {
		this(context, false);
	}

	public BookStore_BookList(Context context, boolean showFullName) {
		super(context);
		this.showFullName = showFullName;
		init(context);
	}

	public BookStore_BookList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	static ImageLoader getImageFetcher(BookStore_BookList list) {
		return list.imageFetcher;
	}

	static ImageLoader getLoader(BookStore_BookList list) {
		return list.imageFetcher;
	}

	static PopupWindow getTouchTarget(BookStore_BookList list) {
		return list.popupWindow;
	}

	private void init(Context context) {
		this.context = context;
		activity = (BaseActivity) context;
		displayHelper = new DisplayHelper(activity);
		fetcher = new VoteLogLoader(activity);
		imageFetcher = new ImageLoader(activity);
		handler = new BookListHandler(this);
		noCover = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingBookStoreNoImage", "0").equalsIgnoreCase("1");

		inflater = LayoutInflater.from(activity);
		contentLayout = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist, null);
		addView(contentLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TextView actionText = (TextView) contentLayout.findViewById(R.id.current_action);
		actionText.setText(actionText.getText() + "\n" + activity.getRandomMingju());
		listView = (PullToRefreshListView) contentLayout.findViewById(R.id.lstBooklist);

		footerLayout = (LinearLayout) inflater.inflate(R.layout.bookstore_booklist_footer, null);
		loadMoreText = (TextView) footerLayout.findViewById(R.id.bookstore_booklist_footer_name);
		footerLayout.setOnClickListener(new LoadMoreClickListener(this));
		listView.addFooterView(footerLayout);

		clickListener = new BookListOpenItemClickListener(this);
		menuClickListener = new BookListClickListener(this);
		listView.setOnItemClickListener(new BookListItemClickListener(this));
		listView.setOnScrollListener(new BookListScrollListener(this));
		listView.setOnTouchListener(new BookListTouchListener(this));
		listView.setOnRefreshListener(new BookListRefreshListener(this));
		setLoadingVisible(true);
	}

	private void setLoadingVisible(boolean loading) {
		contentLayout.getChildAt(0).setVisibility(loading ? View.VISIBLE : View.GONE);
		listView.setVisibility(loading ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (loadOnAttach && url != null && dataArray == null) {
			startLoading();
		}
	}

	public final void request(String url, String pageKey) {
		this.url = url;
		this.pageKey = pageKey;
		pageIndex = 1;
	}

	public final void setUrl(String url, String pageKey) {
		request(url, pageKey);
	}

	public final void setUrlParam(String url, String pageKey) {
		request(url, pageKey);
	}

	public final void loadUrl(String url, String pageKey) {
		request(url, pageKey);
	}

	public final void setTrackInfo(String pageName, String blockId) {
		this.pageName = pageName;
		this.blockId = blockId;
		if (pageName != null && pageName.length() > 0) {
			source = pageName;
		}
	}

	public final void setParam(String pageName, String blockId) {
		setTrackInfo(pageName, blockId);
	}

	public final void putParam(String pageName, String blockId) {
		setTrackInfo(pageName, blockId);
	}

	public final void setQuery(String pageName, String blockId) {
		setTrackInfo(pageName, blockId);
	}

	public final void setSourceInfo(String pageName, String blockId) {
		setTrackInfo(pageName, blockId);
	}

	public final void setHeaderView(View header) {
		listView.addHeaderView(header);
	}

	public final void reset() {
		dataArray = new JSONArray();
		response = null;
		pageIndex = 1;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void clearItems() {
		reset();
	}

	public final void loadFirstPage() {
		reset();
	}

	public final void startLoading() {
		if (url == null) {
			return;
		}
		pageIndex = 1;
		hasMore = true;
		loadMoreEnabled = false;
		if (dataArray == null || dataArray.length() == 0) {
			setLoadingVisible(true);
		}
		activity.runInBackground(new BookListLoadTask(this, true));
	}

	public final void load() {
		startLoading();
	}

	public final void loadData() {
		startLoading();
	}

	public final void refresh() {
		startLoading();
	}

	public final void setLoading(boolean loading) {
		if (loading) {
			startLoading();
		} else {
			setLoadingVisible(false);
		}
	}

	public final void setMoreEnabled(boolean enabled) {
		setLoading(enabled);
	}

	public final void loadMore() {
		if (url == null || !hasMore) {
			return;
		}
		loadMoreEnabled = true;
		footerLayout.getChildAt(0).setVisibility(View.VISIBLE);
		pageIndex++;
		activity.runInBackground(new QueryUrlRunnable(this));
	}

	final void bindResult() {
		setLoadingVisible(false);
		if (adapter == null) {
			adapter = new BookListAdapter2(this);
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		JSONArray page = response != null ? response.optJSONArray("Data") : null;
		hasMore = pageKey != null && page != null && page.length() > 0;
		footerLayout.getChildAt(1).setVisibility(hasMore ? View.VISIBLE : View.GONE);
		loadMoreEnabled = false;
		if (dataListener != null && response != null) {
			dataListener.onDataComplete(response);
		}
	}

	public final void openBook(int bookId) {
		Intent intent = new Intent();
		intent.putExtra("QDBookId", bookId);
		intent.setClass(activity, ShowBookActivity.class);
		activity.startActivity(intent);
	}

	final void openItem(View view, int index) {
		View menuView = inflater.inflate(R.layout.recomend_item_menu, null);
		TextView addBook = (TextView) menuView.findViewById(R.id.add_book);
		TextView openToRead = (TextView) menuView.findViewById(R.id.open_to_read);
		addBook.setTag(index);
		openToRead.setTag(index);
		addBook.setOnClickListener(menuClickListener);
		openToRead.setOnClickListener(menuClickListener);

		popupWindow = new PopupWindow(menuView);
		popupWindow.setWidth(activity.dpToPx(90.0F));
		popupWindow.setHeight(activity.dpToPx(100.0F));
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimationAlpha);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationInWindow(location);
		try {
			popupWindow.showAtLocation(listView, Gravity.TOP | Gravity.LEFT,
					location[0] - activity.dpToPx(50.0F), location[1] + activity.dpToPx(30.0F));
			popupWindow.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void refreshShelf() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
