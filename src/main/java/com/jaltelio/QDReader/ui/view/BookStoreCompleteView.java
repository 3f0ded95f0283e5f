/*
 * Shows a bookstore page of completed books split into three channels, each with its own cached
 * JSON array. The constructor inflates the layout and hands this view to listener objects for the
 * header banner images, the nav bar and the pull-to-refresh list. loadData starts a background
 * FinishDataLoader for the current siteId and loads two ad slots. selectTab switches siteId
 * between the three nav entries and then either reloads or calls fillList, which turns that
 * channel's JSON into BookUpdate rows and refreshes the adapter. navArray must hold at least three
 * entries before selectTab or fillList runs, since both index it directly.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.model.BookUpdate;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookStoreCompleteView extends LinearLayout implements
		ChannelActionListener {


	CompleteListAdapter adapter;
	BookStoreActivity activity;
	
	int selectedIndex = 0;
	int offset = 0;
	/**
	 * Rows whose OrderIdEx is 0, rebuilt together with firstListCache on every fillList.
	 */
	ArrayList pinnedItems = new ArrayList();
	/**
	 * Null means the current channel has no rows shown yet; loadData returns early while it is
	 * non-null.
	 */
	public JSONArray currentList;
	int page = 1;
	/**
	 * Per-channel arrays for nav positions 0, 1 and 2; fillList picks one by matching siteId to
	 * that entry's Key.
	 */
	JSONArray firstList;
	JSONArray secondList;
	JSONArray thirdList;
	Handler handler = new BookStoreCompleteHandler(this);
	View.OnClickListener navClickListener = new TabClickListener(this);
	ArrayList<BookUpdate> firstListCache = new ArrayList<BookUpdate>();
	ArrayList secondListCache = new ArrayList();
	ArrayList allBookItems = new ArrayList();
	JSONObject currentJson = null;
	BookUpdate currentBook;
	ArrayList pageItems = new ArrayList();
	ArrayList scrollItems = new ArrayList();
	View.OnClickListener headerClickListener = new HotBookClickListener(this);
	JSONArray bannerList;
	AdView adFirst;
	AdView adSecond;
	private ImageLoader imageLoader;
	String finishUrl;
	String url;
	String detailUrl;
	JSONArray recommendList;
	VoteLogLoader pageLoader;
	// Control
	LayoutInflater inflater;
	LinearLayout rootView;
	LinearLayout loadingView;
	public TextView actionText;
	RelativeLayout completeContainer;
	PullToRefreshListView listView;
	View headerView;
	LinearLayout footerView;
	ImageView imageOne;
	ImageView imageTwo;
	ImageView imageThree;
	ImageView imageFour;
	LinearLayout navView;
	TextView classicsText;
	TextView finishText;
	TextView mmText;
	ImageView arrowOne;
	ImageView arrowTwo;
	ImageView arrowThree;

	/**
	 * Nav entries, each read for a Key (the site id) and a Value (the tab label).
	 */
	JSONArray navArray;
	int siteId;
	boolean noImageMode;

	// Accessors used by the listener classes of this view.
	static ImageLoader getImageLoader(BookStoreCompleteView view) {
		return view.imageLoader;
	}

	static void refreshList(BookStoreCompleteView view) {
		view.fillList();
	}

	@SuppressWarnings("deprecation")
	public BookStoreCompleteView(Context context) {

		super(context);
		this.activity = (BookStoreActivity) context;
		imageLoader = new ImageLoader(activity);
		this.inflater = LayoutInflater.from(this.activity);
		rootView = (LinearLayout) this.inflater.inflate(R.layout.bookstore_complete_layout, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		        ViewGroup.LayoutParams.FILL_PARENT);
		this.addView(rootView, lp);
		
		this.loadingView = (LinearLayout) this.rootView.findViewById(R.id.bookstore_loading);
		loadingView.setVisibility(View.VISIBLE);
		this.actionText=(TextView) this.rootView.findViewById(R.id.current_action);		
		// Appends a random line supplied by the activity under the loading message.
		this.actionText.setText(actionText.getText()+"\n"+activity.getRandomMingju());
		this.completeContainer = (RelativeLayout) this.rootView.findViewById(R.id.bookstore_complete_container);
		this.listView=(PullToRefreshListView)this.rootView.findViewById(R.id.lstCompletelist);
		headerView = ((LinearLayout) this.inflater
				.inflate(R.layout.bookstore_completeview_header,null));
		this.footerView = ((LinearLayout) this.inflater
				.inflate(R.layout.bookstore_complete_view_footer,null));
		// The footer stays hidden until showBanners has requested the four banner images.
		footerView.setVisibility(android.view.View.INVISIBLE);
		this.imageOne=(ImageView)headerView.findViewById(R.id.image1);
		this.imageTwo=(ImageView)headerView.findViewById(R.id.image2);
		this.imageThree=(ImageView)headerView.findViewById(R.id.image3);
		this.imageFour=(ImageView)headerView.findViewById(R.id.image4);
		this.imageOne.setOnClickListener(navClickListener);
		this.imageTwo.setOnClickListener(navClickListener);
		this.imageThree.setOnClickListener(navClickListener);
		this.imageFour.setOnClickListener(navClickListener);
		// The list is passed only for layout params (attach is false); the nav bar is added to
		// completeContainer below as MATCH_PARENT by WRAP_CONTENT.
		this.navView=(LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.bookstore_complete_nav,listView, false);
		this.navView.findViewById(R.id.classics).setOnClickListener(navClickListener);
		this.navView.findViewById(R.id.finish).setOnClickListener(navClickListener);
		this.navView.findViewById(R.id.mm).setOnClickListener(navClickListener);
		this.navView.findViewById(R.id.all_book).setOnClickListener(navClickListener);
		this.classicsText=(TextView)this.navView.findViewById(R.id.classics);
		this.finishText=(TextView)this.navView.findViewById(R.id.finish);
		this.mmText=(TextView)this.navView.findViewById(R.id.mm);
		this.arrowOne = (ImageView) navView
				.findViewById(R.id.arror1);
		this.arrowTwo = (ImageView) navView
				.findViewById(R.id.arror2);
		this.arrowThree = (ImageView) navView
				.findViewById(R.id.arror3);

		// Tab 0 is the initial selection, so only its arrow starts visible.
		this.arrowOne.setVisibility(View.VISIBLE);
		this.listView.addHeaderView(headerView);
		
		this.completeContainer.addView(navView, -1,-2);

		this.listView.setOnScrollListener(new NavScrollListener(this));
		this.listView.setOnItemClickListener(new CompleteListItemClickListener(this));
		this.listView.setOnRefreshListener(new RefreshListener(this));
	}

	@Override
	public final void loadData() {
		// The loader is created lazily, once per view.
		if (this.pageLoader == null) {
			this.pageLoader = new VoteLogLoader(this.activity);
		}

		// Repeat calls do nothing until selectTab clears currentList, so data for the current
		// channel is not fetched twice.
		if (this.currentList != null)
			return;
		else {
			// Only the stored value "1" (any case) turns no-image mode on; a missing setting
			// defaults to "0".
			if (DataRequestHelper.getSettingOrDefault(activity.getDataStore(),
					"SettingBookStoreNoImage", "0").equalsIgnoreCase(
					"1")) {
				noImageMode = true;
			} else {
				noImageMode = false;
			}
			// The loading panel replaces the list until the background load finishes.
			this.loadingView.setVisibility(View.VISIBLE);
			this.completeContainer.setVisibility(View.GONE);
			// The URL captures siteId at call time, so selectTab must set siteId before calling
			// loadData.
			this.finishUrl = "http://api.bookstore.example/BookStoreAPI/GetFinishDataV3.ashx?siteId="
					+ this.siteId;
			this.activity.runInBackground(new FinishDataLoader(this));
			// Ad views are looked up and reloaded each time loadData gets past the guard.
			this.adFirst = (AdView) headerView.findViewById(R.id.complete_view_ad);
			this.adSecond = (AdView) headerView.findViewById(R.id.complete_view_ad1);
			adFirst.setPositionMark("finishbook");
			adFirst.loadAds();
			adSecond.setPositionMark("finishbook1");
			adSecond.loadAds();
		}
	}
	
	public final void selectTab(int tab) {
		// Each tab index maps to the navArray entry at the same position. For example, tab 1 with
		// secondList already cached calls fillList and skips the network. A value outside 0 to 2
		// only resets the adapter and sends the tracking event.
		this.listView.setAdapter(this.adapter);
		if (tab == 0) {
			this.siteId = navArray.optJSONObject(0).optInt("Key");
			this.currentList = null;
			if (this.firstList == null) {
				this.loadData();
			} else {
				this.fillList();
			}
			this.arrowOne.setVisibility(View.VISIBLE);
			this.arrowTwo.setVisibility(View.INVISIBLE);
			this.arrowThree.setVisibility(View.INVISIBLE);
		} else if (tab == 1) {
			this.siteId = navArray.optJSONObject(1).optInt("Key");
			this.currentList = null;
			if (this.secondList == null) {
				this.loadData();
			} else {
				this.fillList();
			}
			this.arrowOne.setVisibility(View.INVISIBLE);
			this.arrowTwo.setVisibility(View.VISIBLE);
			this.arrowThree.setVisibility(View.INVISIBLE);
		} else if (tab == 2) {
			this.siteId = navArray.optJSONObject(2).optInt("Key");
			this.currentList = null;
			if (this.thirdList == null) {
				this.loadData();
			} else {
				this.fillList();
			}
			this.arrowOne.setVisibility(View.INVISIBLE);
			this.arrowTwo.setVisibility(View.INVISIBLE);
			this.arrowThree.setVisibility(View.VISIBLE);
		} 
		// The tracking event is sent for every call, including when the data came from cache.
		this.activity.trackCmfu("GetCompleteSite", "", "",
				String.valueOf(this.siteId), "", this.activity.application.pageName);
	}

	/**
	 * Expects bannerList to hold at least four entries, one per header image in order.
	 */
	protected final void showBanners() {
		if (bannerList == null)
			return;

		String imageUrl1 = bannerList.optJSONObject(0).optString("ImageUrl");
		String imageUrl2 = bannerList.optJSONObject(1).optString("ImageUrl");
		String imageUrl3 = bannerList.optJSONObject(2).optString("ImageUrl");
		String imageUrl4 = bannerList.optJSONObject(3).optString("ImageUrl");

		imageLoader.loadImage(imageUrl1, this.imageOne);
		imageLoader.loadImage(imageUrl2, this.imageTwo);
		imageLoader.loadImage(imageUrl3, this.imageThree);
		imageLoader.loadImage(imageUrl4, this.imageFour);
		footerView.setVisibility(android.view.View.VISIBLE);
	}

	private void fillList() {
		// If siteId matches none of the three keys, currentList keeps its previous value.
		if (siteId == navArray.optJSONObject(0).optInt("Key")) {
			currentList = firstList;
		}else if (siteId == navArray.optJSONObject(1).optInt("Key")) {
			currentList = secondList;
		}else if (siteId == navArray.optJSONObject(2).optInt("Key")) {
			currentList = thirdList;
		}
		
		if (this.currentList == null)
			return;
		// Both caches are emptied first so a refresh replaces rows instead of appending them.
		this.firstListCache.clear();
		this.pinnedItems.clear();

		for (int i = 0; i < this.currentList.length(); i++) {
			this.currentJson = this.currentList.optJSONObject(i);
			this.currentBook = new BookUpdate();
			// Each JSON key is stored in a BookUpdate field with an unrelated name (BookId into
			// isVip, BookName into updateTime, and so on). Change these pairs only together with
			// code that reads the fields.
			this.currentBook.isVip = this.currentJson.optInt("BookId");
			this.currentBook.updateTime = this.currentJson
					.optString("BookName");
			this.currentBook.volumeName = this.currentJson
					.optString("Description");
			this.currentBook.updateCount = this.currentJson.optInt("GroupId");
			this.currentBook.latestChapterName = currentJson
					.optString("GroupName");// groupname
			this.currentBook.chapterCount = this.currentJson
					.optInt("OrderIdEx");
			this.currentBook.sortOrder = this.currentJson
					.optInt("IsShowCover");
			
			this.currentBook.coverUrl = this.currentJson
					.optString("CategoryName");
			this.currentBook.chapterTitle = this.currentJson
					.optString("AuthorName");
			
			this.currentBook.enableUnitBuy = this.currentJson
					.optInt("EnableBookUnitBuy");
			this.currentBook.enableUnitLease = this.currentJson
					.optInt("EnableBookUnitLease");

			this.firstListCache.add(currentBook);
			// optInt returns 0 for a missing key, so rows without OrderIdEx are also pinned.
			if (this.currentJson.optInt("OrderIdEx") == 0)
				this.pinnedItems.add(this.currentBook);
		}
		// The adapter is created and attached once; later calls only notify it of the rebuilt
		// cache.
		if (adapter == null) {
			this.adapter = new CompleteListAdapter(this);
			this.listView.setAdapter(adapter);
		}
		this.adapter.notifyDataSetChanged();
		
		// Tab labels are refreshed from navArray on every fill.
		this.classicsText.setText(this.navArray.optJSONObject(0).optString("Value"));
		this.finishText.setText(this.navArray.optJSONObject(1).optString("Value"));
		this.mmText.setText(this.navArray.optJSONObject(2).optString("Value"));
	}


	/**
	 * Opens ShowBookActivity with the id passed under the extra key "QDBookId".
	 */
	public final void openBook(int BookId) {
		Intent intent = new Intent();
		intent.putExtra("QDBookId", BookId);
		intent.setClass(this.activity, ShowBookActivity.class);
		this.activity.startActivity(intent);
	}
}
