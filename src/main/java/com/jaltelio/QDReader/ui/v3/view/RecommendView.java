/*
 * Builds the bookstore recommendation page: a pull-to-refresh list with a gallery header and a
 * back-to-top footer, inside a loading overlay. loadData starts a background request once; its
 * results arrive in dataArray and recommendArray. bindListData then rebuilds the book lists, and
 * bindGalleryData refreshes the header. Helper listeners and adapters reach the view's private
 * state through the static accessors and share its fields directly. Row menus are shown as popups,
 * and a chosen book opens the detail screen.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.ui.chapter.BookShelfAdapter;
import com.jaltelio.QDReader.ui.v3.BookStore_SiteType_Activity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader.ui.widget.SmoothGallery;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendView extends RelativeLayout implements ChannelActionListener 
{
	public RecommendView(Context context, ViewPager viewPager)
	{
		super(context);
		// The context must be a BookStore_SiteType_Activity, or this cast throws; the activity
		// supplies channel ids, settings, dp conversion and background execution.
		this.activity = ((BookStore_SiteType_Activity)context);
		this.dataSource = new ImageLoader(this.activity);
		this.bookShelfAdapter = new BookShelfAdapter(activity);
		BookShelfAdapter shelfAdapter = this.bookShelfAdapter;
	
		this.inflater = LayoutInflater.from(activity);
		this.contentView = ((RelativeLayout)this.inflater.inflate(R.layout.bookstore_recommend_layout, null));
		this.addView(this.contentView, new RelativeLayout.LayoutParams(-1, -1));

		this.loadingView = ((LinearLayout)this.contentView.findViewById(R.id.bookstore_loading));
		this.loadingView.setVisibility(View.VISIBLE);

		this.actionText = ((TextView)this.contentView.findViewById(R.id.current_action));
		// Appends a random line from the activity to the loading text each time a view is built.
		this.actionText.setText(this.actionText.getText() + "\n" + this.activity.getRandomMingju());

		this.listView = ((PullToRefreshListView)this.contentView.findViewById(R.id.lstRecommendlist));
		this.headerView = (LinearLayout)this.inflater.inflate(R.layout.bookstore_sitetype_gallery, null);


		this.gallery = ((SmoothGallery)this.headerView.findViewById(R.id.myGallery));
		// The gallery is linked to the outer pager and to the list so it can coordinate swipes
		// with them.
		this.gallery.setViewPager(viewPager);
		this.gallery.bindListView(this.listView);
		this.pointImage = ((ImageView)this.headerView.findViewById(R.id.point));
		this.listView.addHeaderView(this.headerView);
		this.headerAdded = false;
		this.footerView = ((LinearLayout)this.inflater.inflate(R.layout.bookstore_recomend_footer, null));
		this.listView.addFooterView(this.footerView);
		this.toTopButton = ((TextView)this.footerView.findViewById(R.id.to_top));
		// The footer stays invisible until bindListData has at least one book to show.
		this.footerView.setVisibility(View.INVISIBLE);
		this.gallery.setOnItemClickListener(new BookItemClickListener(this));
		this.gallery.setOnItemSelectedListener(new ItemSelectedListener(this));
		this.footerView.setOnClickListener(new ScrollToTopClickListener(this));
		this.listView.setOnRefreshListener(new RefreshListener(this));
	}
	
	@Override
	public void loadData()
	{
		if (this.dataLoader == null) {
			this.dataLoader = new VoteLogLoader(this.activity);
		}
		// Data is requested only once per view; after dataArray is set, later calls only ensure
		// the loader exists.
		if (this.dataArray != null) {
			return;
		}
		// The no-image mode is on only when the stored setting equals "1", ignoring case; a
		// missing setting defaults to "0", which means off.
		this.noImage = DataRequestHelper.getSettingOrDefault(this.activity.getDataStore(), "SettingBookStoreNoImage", "0").equalsIgnoreCase("1");
		this.loadingView.setVisibility(View.VISIBLE);
		// The request targets the activity's current channel and tab, so both must be set before
		// loadData runs.
		this.requestUrl = "http://api.bookstore.example/BookStoreAPIV2/GetChildBookChannel.ashx?ccId=" + this.activity.channelId + "&tId=" + this.activity.currentTabId;
		String logMessage = "每个分组请求的URL========" + this.requestUrl;
		this.activity.runInBackground(new StoreRequestRunnable(this));
	}

	static ImageLoader getDataSource(RecommendView view)
	{
		return view.dataSource;
	}

	static ImageView getPointImage(RecommendView view)
	{
		return view.pointImage;
	}

	static OnClickListener getMenuClickListener(RecommendView view)
	{
		return view.menuClickListener;
	}

	static OnClickListener getClickListener(RecommendView view)
	{
		return view.galleryClickListener;
	}

	static OnClickListener getFooterClickListener(RecommendView view)
	{
		return view.footerClickListener;
	}

	// Fills the book list from the loaded group data
	static void bindListData(RecommendView view)
	{
		// The callback receives the whole recommendJson before the list is rebuilt, even when
		// dataArray is null.
		if (view.callback != null) {
			view.callback.onDataLoaded(view.recommendJson);
		}
		view.loadingView.setVisibility(View.GONE);
		view.listView.setVisibility(View.VISIBLE);
		if (view.dataArray != null) {
			// Both lists are cleared first so a repeated bind replaces the books rather than
			// appending duplicates.
			view.allBooks.clear();
			view.orderOneBooks.clear();
			for (int i = 0; i < view.dataArray.length(); i++) {
				view.currentJson = view.dataArray.optJSONObject(i);
				view.currentBook = new BookUpdate();
				// BookUpdate fields hold different keys than their names suggest; readers of
				// allBooks must use this mapping (BookId in isVip, GroupId in updateCount,
				// GroupName in latestChapterName, IsShowCover in sortOrder, CategoryName in
				// coverUrl, AuthorName in chapterTitle).
				view.currentBook.isVip = view.currentJson.optInt("BookId");
				view.currentBook.updateTime = view.currentJson.optString("BookName");
				view.currentBook.volumeName = view.currentJson.optString("Description");
				view.currentBook.updateCount = view.currentJson.optInt("GroupId");
				view.currentBook.latestChapterName = view.currentJson.optString("GroupName");
				view.currentBook.orderIdEx = view.currentJson.optInt("OrderIdEx");
				view.currentBook.sortOrder = view.currentJson.optInt("IsShowCover");
				view.currentBook.coverUrl = view.currentJson.optString("CategoryName");
				view.currentBook.chapterTitle = view.currentJson.optString("AuthorName");
				view.allBooks.add(view.currentBook);
				if (view.currentJson.optInt("OrderIdEx") == 1) {
					view.orderOneBooks.add(view.currentBook);
				}
				// Counts group boundaries. For GroupIds 5,5,7,7,9 the count reaches 1 at i=2, so
				// secondIndex becomes 2, and 2 at i=4, so thirdIndex becomes 4.
				if (i > 0 && view.dataArray.optJSONObject(i - 1).optInt("GroupId") != view.currentBook.updateCount) {
					view.groupChangeCount++;
				}
				// Zero means not yet set, which works because the first boundary can never be at
				// index 0.
				if (view.groupChangeCount == 1 && view.secondIndex == 0) {
					view.secondIndex = i;
					String secondMessage = "set sencond:" + view.secondIndex;
				}
				if (view.groupChangeCount == 2 && view.thirdIndex == 0) {
					view.thirdIndex = i;
					String thirdMessage = "set third:" + view.thirdIndex;
				}
				// The adapter is created on the first row, so an empty dataArray leaves the list
				// without an adapter and the footer hidden.
				if (view.listAdapter == null) {
					view.listAdapter = new BookListAdapter(view);
					view.listView.setAdapter(view.listAdapter);
				}
				view.listAdapter.notifyDataSetChanged();
				view.footerView.setVisibility(View.VISIBLE);
				view.toTopButton.setVisibility(View.VISIBLE);
				view.toTopButton.setText("回到顶部");
			}
		}
	}

	// Fills the header gallery and its page indicator
	static void bindGalleryData(RecommendView view)
	{
		view.headerView.setVisibility(View.VISIBLE);
		if (view.galleryAdapter == null) {
			view.galleryAdapter = new RecommendGalleryAdapter(view);
			view.gallery.setAdapter(view.galleryAdapter);
		}
		view.galleryAdapter.notifyDataSetChanged();
		// With an empty or null array, galleryCount keeps its previous value and no indicator is
		// drawn.
		if (view.recommendArray != null && view.recommendArray.length() > 0) {
			view.galleryCount = view.recommendArray.length();
			// The indicator is drawn only while the first item is selected, using 20 dp converted
			// to pixels, the item count and index 0.
			if (view.gallery.getSelectedItemPosition() == 0) {
				view.pointImage.setImageBitmap(view.activity.createPageIndicator(view.activity.dpToPx(20.0F), view.recommendArray.length(), 0));
			}
		}
	}
	
 
	int galleryCount = 0;
	int currentPosition = 0;
	ArrayList orderOneBooks = new ArrayList();
	ArrayList allBooks = new ArrayList();
	public DataCallback callback;
	JSONObject currentJson = null;
	int secondIndex = 0;
	int thirdIndex = 0;
	int groupChangeCount = 0;
	/**
	 * The handler is built during field initialisation, so it refers to this view from the start.
	 */
	Handler handler = new JsonResultHandler(this);
	TextView toTopButton;
	LinearLayout footerView; 
	RelativeLayout contentView;
	boolean noImage;
	public TextView actionText;
	public SmoothGallery gallery; 
	LinearLayout loadingView;
	PullToRefreshListView listView;
	public BookShelfAdapter bookShelfAdapter;
	BookStore_SiteType_Activity activity;
	boolean headerAdded;
	View headerView;
	LayoutInflater inflater;
	String requestUrl;
	BookListAdapter listAdapter;
	JSONObject recommendJson;
	RecommendGalleryAdapter galleryAdapter;
	ArrayList orderOneList = new ArrayList();
	JSONArray dataArray;
	JSONArray recommendArray; 
	ArrayList bookList = new ArrayList();
	BookUpdate currentBook;
	private ImageLoader dataSource;
	VoteLogLoader dataLoader;
	private ImageView pointImage;
	BookUpdate selectedBook = null;  

	PopupWindow menuPopup; 
	/**
	 * The listeners are created once per view; accessors hand them to adapters so every row shares
	 * the same instances.
	 */
	private OnClickListener menuClickListener = new TagClickListener(this); 
	OnClickListener addOrReadClickListener = new RecommendItemClickListener(this); 
	OnClickListener footerClickListener = new BookClickListener(this);
	OnClickListener galleryClickListener = new HotBookClickListener(this);  
	
	
	public void showItemMenu(View view, int index)
	{
		View contentView = this.inflater.inflate(R.layout.recomend_item_menu, null);
		TextView shelfMenuButton = (TextView)contentView.findViewById(R.id.add_book);
		TextView readMenuButton = (TextView)contentView.findViewById(R.id.open_to_read);

		// Both buttons carry the row index so the single shared listener can tell which book was
		// picked.
		shelfMenuButton.setTag(index);
		readMenuButton.setTag(index);
		shelfMenuButton.setOnClickListener(this.addOrReadClickListener);
		readMenuButton.setOnClickListener(this.addOrReadClickListener);
		this.menuPopup = new PopupWindow(contentView);
		this.menuPopup.setWidth(this.activity.dpToPx(90.0F));
		this.menuPopup.setHeight(this.activity.dpToPx(100.0F));
		this.menuPopup.setFocusable(true);
		this.menuPopup.setTouchable(true);
		this.menuPopup.setOutsideTouchable(true);
		this.menuPopup.setAnimationStyle(R.style.PopupAnimationAlpha);
		// A background drawable is set so the focusable popup can be dismissed by touching outside
		// it.
		this.menuPopup.setBackgroundDrawable(new BitmapDrawable());		
		int location[] = new int[2];
		view.getLocationInWindow(location);
		try {
			// 51 is Gravity.TOP|Gravity.LEFT, so the popup is placed 50 dp left of and 30 dp below
			// the anchor's window position; any exception from showing is ignored, and menuPopup
			// still holds the unshown popup.
			this.menuPopup.showAtLocation(this.listView, 51, location[0] - this.activity.dpToPx(50.0F), location[1] + this.activity.dpToPx(30.0F));
			this.menuPopup.update();
		} catch (Exception e) {
			
		}
	} 
	
	public void dismissMenu()
	{
		// menuPopup exists only after showItemMenu has run, so the call is safe before any menu
		// was opened.
		if (this.menuPopup != null) {
			this.menuPopup.dismiss();  
		}
	}
	
	public void openBookDetail(int bookId)
	{
		Intent intent = new Intent();
		// The detail screen receives the book id under the "QDBookId" extra.
		intent.putExtra("QDBookId", bookId);
		intent.setClass(this.activity, ShowBookActivity.class);
		this.activity.startActivity(intent);
	}

}
