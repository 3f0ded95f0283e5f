/*
 * Builds a bookstore channel page inside the given activity, which must be a BaseActivity. The
 * page holds a pull-to-refresh list, a header with a sliding image gallery and its page indicator,
 * two ad slots, and title shortcuts that open FilterActivity with fixed filter extras. loadData
 * starts a background ChannelDataLoader only while channelBookData is null, and onCategoryChanged
 * clears that field so the next loadData fetches again. The static refreshViews and the static
 * accessors take the view as an argument, so helper classes given this view can hide the loading
 * indicator, create adapters lazily and reach its private fields.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.component.ChannelActionListener;
import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.BookNames;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.v3.FilterActivity;
import com.jaltelio.QDReader.ui.v3.NewChannelActivity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.PullToRefreshListView;
import com.jaltelio.QDReader.ui.widget.SmoothGallery;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道View
 * 
 * */
public final class ChannelView extends RelativeLayout implements View.OnClickListener, ChannelActionListener {

	/** 滚动图片的adapter */
	private RecommendGalleryAdapter galleryAdapter;

	/** Context */
	BaseActivity activity;
	/** The main layout */
	LinearLayout rootLayout;
	/** 主layout的加载指示器 */
	LinearLayout loadingLayout;

	/** 频道列表view */
	PullToRefreshListView channelListView;

	/** 滚动图片的指示器 */
	private ImageView pointView;

	/** 底部运行状态指示 */
	public TextView currentActionView;

	/** 频道列表adapter */
	public ChannelListAdapter channelAdapter;

	/** LayoutInflater */
	LayoutInflater inflater;

	/** 滚动图片的view */
	public SmoothGallery gallery;

	/** 默认频道 */
	public String channelId = "41";
	/** 默认频道数据 */
	public JSONArray channelBookData = null;
	/** header数据 */
	JSONArray bookData = null;
	/** 滚动图片的数据 */
	JSONArray galleryData;
	JSONArray rankData = null;
	int currentIndex = 0;
	/** headerview */
	View headerView;

	/** 频道页面title */
	LinearLayout channelTitleLayout;
	/** 初始化频道页面标签 */
	public String defaultGender = "女生";
	/** 频道列表URL */
	String channelListUrl;
	/** 数据获取控制类 */
	VoteLogLoader presenter;
	private ImageLoader dataLoader;
	/** 频道信息 */
	ArrayList channelList;

	/** 广告图 */
	AdView adView1;
	AdView adView2;

	/**
	 * Set on every real load from the "SettingBookStoreNoImage" setting, and true only when that
	 * setting reads "1" in any letter case.
	 */
	boolean noImage;

	/**
	 * Field initializers run after super() and before the constructor body, so the handler
	 * receives this view before activity and the other fields are assigned.
	 */
	Handler handler = new DataLoadHandler(this);

	/**
	 * The cast throws ClassCastException for any context that is not a BaseActivity; the pager is
	 * handed only to the gallery.
	 */
	public ChannelView(Context context, ViewPager viwPager) {
		super(context);
		this.activity = (BaseActivity) context;
		this.inflater = LayoutInflater.from(activity);
		this.presenter = new VoteLogLoader(activity);
		dataLoader = new ImageLoader(activity);
		// 初始化主布局
		rootLayout = (LinearLayout) inflater.inflate(R.layout.bookstore_channel_new, null);
		// The inflated root fills this layout in both directions.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		this.addView(rootLayout, layoutParams);
		// 添加文字转码类
		if (channelList != null && channelList.size() > 0) {
			BookNames bookNames = (BookNames) channelList.get(0);
			defaultGender = bookNames.alias;
			channelId = bookNames.name;
		}

		loadingLayout = (LinearLayout) rootLayout.findViewById(R.id.bookstore_loading);
		loadingLayout.setVisibility(View.VISIBLE);

		channelListView = (PullToRefreshListView) rootLayout.findViewById(R.id.channelist);
		currentActionView = (TextView) rootLayout.findViewById(R.id.current_action);
		// Keeps the layout's existing text and appends a newline plus a random line from the
		// activity.
		currentActionView.setText(currentActionView.getText() + "\n" + activity.getRandomMingju());
		headerView = (LinearLayout) inflater.inflate(R.layout.channel_book_header, null);
		// The header, which holds the gallery and indicator, is attached before the adapter is set
		// below.
		channelListView.addHeaderView(headerView);

		gallery = (SmoothGallery) findViewById(R.id.myGallery);
		gallery.setPager(viwPager);
		pointView = (ImageView) findViewById(R.id.point);

		channelTitleLayout = (LinearLayout) findViewById(R.id.channelTitle);
		channelTitleLayout.setVisibility(View.GONE);

		adView1 = (AdView) findViewById(R.id.bookstore_channel_ad1);
		adView1.setPositionMark("channelMain1");

		adView2 = (AdView) findViewById(R.id.bookstore_channel_ad2);
		adView2.setPositionMark("channelMain2");

		// 设置adapter
		channelAdapter = new ChannelListAdapter(this);
		channelListView.setAdapter(channelAdapter);

		// 设置gallery监听器
		gallery.setOnItemSelectedListener(new BookStoreSpinnerListener(this));
		// 设置gallery item点击监听器
		gallery.setOnItemClickListener(new BookItemClickListener(this));
		// 频道列表刷新listener
		channelListView.setOnRefreshListener(new ChannelRefreshListener(this));

		channelTitleLayout.setVisibility(View.VISIBLE);
		// Only the first three title tabs and the button are used; tabs four to six stay hidden.
		findViewById(R.id.titleChannel4).setVisibility(View.GONE);
		findViewById(R.id.titleChannel5).setVisibility(View.GONE);
		findViewById(R.id.titleChannel6).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleChannel1)).setText("免费作品");
		((TextView) findViewById(R.id.titleChannel2)).setText("完本作品");
		((TextView) findViewById(R.id.titleChannel3)).setText("情节展开");
		// Each tab and the button route to onClick, which tells them apart by view id.
		findViewById(R.id.titleChannel1).setOnClickListener(this);
		findViewById(R.id.titleChannel2).setOnClickListener(this);
		findViewById(R.id.titleChannel3).setOnClickListener(this);
		findViewById(R.id.titleChannelButton).setOnClickListener(this);
		findViewById(R.id.titleChannelButton).setVisibility(View.VISIBLE);

	}

	/** 供其他类访问滚动图片的指示器 */
	static ImageView getPointView(ChannelView channelView) {
		// Lets helper classes reach the private indicator without widening its access.
		return channelView.pointView;
	}

	/** 供其他类访问数据加载类 */
	static ImageLoader getDataLoader(ChannelView channelView) {
		return channelView.dataLoader;
	}

	/** 打开书籍 */
	public final void openBook(int qdBookId) {
		Intent i = new Intent();
		// ShowBookActivity receives the book id as an int extra named "QDBookId".
		i.putExtra("QDBookId", qdBookId);
		i.setClass(activity, com.jaltelio.QDReader.ui.v3.ShowBookActivity.class);
		activity.startActivity(i);
	}

	/** 加载频道数据 */
	@Override
	public final void loadData() {
		// Repeat calls do nothing while data is present; onCategoryChanged sets the field to null
		// to force a new fetch.
		if (channelBookData == null) {
			loadingLayout.setVisibility(View.VISIBLE);
			// A missing setting defaults to "0", which leaves images on.
			String isNoImage = DataRequestHelper.getSettingOrDefault(activity.getDataStore(), "SettingBookStoreNoImage", "0");
			if (isNoImage.equalsIgnoreCase("1")) {
				noImage = true;
			} else {
				noImage = false;
			}
			activity.trackCmfu("GetChannelView", "", "", "Channel", channelId, activity.application.pageTag);
			// The site type id is appended as the sId query value, and the URL is set before the
			// background task starts.
			channelListUrl = "http://api.bookstore.example/BookStoreAPIV2/GetChannelList.ashx?sId=" + activity.application.siteTypeId;
			activity.runInBackground(new ChannelDataLoader(this));
			// Both ad slots load only together with a real data fetch.
			adView1.loadAds();
			adView2.loadAds();
		}
	}

	/**
	 * 刷新view
	 * 
	 * */
	static void refreshViews(ChannelView channelView) {
		// 取消加载指示
		channelView.loadingLayout.setVisibility(View.GONE);
		// 创建Galleryadapter
		if (channelView.galleryAdapter == null) {
			// The gallery adapter is created on the first refresh only and reused after that.
			channelView.galleryAdapter = new RecommendGalleryAdapter(channelView);
			channelView.gallery.setAdapter(channelView.galleryAdapter);
		}
		// 创建adapter
		if (channelView.channelAdapter == null) {
			channelView.channelAdapter = new ChannelListAdapter(channelView);
			// The constructor already sets channelAdapter, so a new one is made here only if that
			// public field was cleared.
			channelView.channelListView.setAdapter(channelView.channelAdapter);
		}
		channelView.galleryAdapter.notifyDataSetChanged();
		// 刷新指示器
		if (channelView.galleryData != null && channelView.galleryData.length() > 0) {
			// The indicator is redrawn only when the first gallery item is selected; with 5 items
			// it draws 5 pages, 20 dp in size, with page 0 current.
			if (channelView.gallery.getSelectedItemPosition() == 0) {
				channelView.pointView.setImageBitmap(channelView.activity.createPageIndicator(channelView.activity.dpToPx(20.0F), channelView.galleryData.length(), 0));
			}
		}
	}

	/** 当点击切换频道时 */
	public final void onCategoryChanged(String categoryId, String channelId) {
		String messString = "categoryId==" + categoryId + "  ," + "channelId ==" + categoryId;
		// The field becomes "41" whenever the second argument is "41", and otherwise takes the
		// category id: ("12","41") gives "41", while ("12","20") gives "12".
		if (channelId.equals("41"))
			this.channelId = "41";
		else
			this.channelId = categoryId;
		// Before the adapter exists, nothing is cleared or reloaded; otherwise the data is cleared
		// and the list notified so it empties before the fetch.
		if (channelAdapter != null) {
			this.channelBookData = null;
			channelAdapter.notifyDataSetChanged();
			this.loadData();
		}
	}

	/** 打开分类 */
	public final void openCategory(JSONObject category) {
		// A null category opens nothing and tracks nothing.
		if (category != null) {
			// optInt returns 0 for a missing flag, so only an explicit 1 opens FilterActivity and
			// any other value opens NewChannelActivity; both get the same three extras.
			if (category.optInt("IsYuncheng") == 1) {
				Intent intent = new Intent(activity, FilterActivity.class);
				intent.putExtra("channelId", category.optInt("CategoryId"));
				intent.putExtra("channelName", category.optString("CategoryName"));
				intent.putExtra("IsYuncheng", category.optInt("IsYuncheng"));
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, NewChannelActivity.class);
				intent.putExtra("channelId", category.optInt("CategoryId"));
				intent.putExtra("channelName", category.optString("CategoryName"));
				intent.putExtra("IsYuncheng", category.optInt("IsYuncheng"));
				activity.startActivity(intent);
			}
			// Tracking runs after either branch, with the category id read as a string.
			activity.trackCmfu("channel", "", "", category.optString("CategoryId"), "", activity.application.pageTag);
		}
	}

	@Override
	public final void onClick(View view) {
		// Ids other than the three tabs and the button fall through and do nothing.
		switch (view.getId()) {
		case R.id.titleChannel1:
			Intent intent = new Intent(activity, FilterActivity.class);
			// The type, name and value extras are fixed per tab and passed to FilterActivity
			// unchanged.
			intent.putExtra("type", 5);
			intent.putExtra("name", "只看免费作品");
			intent.putExtra("value", "0a-1a-1");
			intent.putExtra("IsYuncheng", 0);
			activity.startActivity(intent);
			break;
		case R.id.titleChannel2:
			Intent wanben = new Intent(activity, FilterActivity.class);
			wanben.putExtra("type", 2);
			wanben.putExtra("name", "已经完本");
			wanben.putExtra("value", "5");
			wanben.putExtra("IsYuncheng", 0);
			activity.startActivity(wanben);
			break;
		case R.id.titleChannel3:
			Intent shuliang = new Intent(activity, FilterActivity.class);
			shuliang.putExtra("type", 2);
			shuliang.putExtra("name", "情节展开");
			shuliang.putExtra("value", "2");
			shuliang.putExtra("IsYuncheng", 0);
			activity.startActivity(shuliang);
			break;
		case R.id.titleChannelButton:
			Intent intentAll = new Intent(activity, FilterActivity.class);
			intentAll.putExtra("IsYuncheng", 0);
			// The button sends no filter values, only IsYuncheng 0 and the GoToFilter marker 999.
			intentAll.putExtra("GoToFilter", 999);
			activity.startActivity(intentAll);
			break;
		}

	}

}
