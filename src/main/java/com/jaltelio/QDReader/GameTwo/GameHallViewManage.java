/*
 * Builds the game hall page: a root layout holding an expandable game list, with a header above it
 * that carries a banner gallery with dot indicators, an optional news notice and a no-game prompt.
 * The constructor inflates the root and header, runs refreshNoGamePrompt, builds the views, then
 * wires gallery listeners and adds the root to this view. The groupTitles, childItems, bannerList
 * and dotViews fields are shared with other classes of the package through static accessors. The
 * host context must be a QDGameActivity and a BaseActivity, and also a GameBaseActivity when news
 * is passed in.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.GameInfo;
import com.jaltelio.QDReader.Game.model.GameMessage;
import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.AdView;
import com.jaltelio.QDReader.ui.widget.SmoothGallery;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GameHallViewManage extends QDViewPagerMangerBase {
	public LinearLayout loadingBar;
	private RelativeLayout rootView;
	private LinearLayout headerView;
	/**
	 * Handed to the host activity's buildTabs; groupTitles then drives the no-game prompt and, by
	 * index, the labels that styleButton picks.
	 */
	private List groupTitles = new ArrayList<Object>();
	private List childItems = new ArrayList<Object>();
	public GameHallExpandableAdapter expandAdapter;
	/**
	 * The constructor replaces this empty list with the caller's list. Its size sets the number of
	 * dots and whether the gallery is shown.
	 */
	private List bannerList = new ArrayList<Object>();
	private ViewPager pager;
	public SmoothGallery gallery;
	private BannerGalleryAdapter galleryAdapter;
	private LinearLayout pointLayout;
	/**
	 * Holds the same ImageViews that buildDots adds to pointLayout, in banner order, so
	 * highlightDot can index them by position.
	 */
	private Vector<ImageView> dotViews = new Vector<ImageView>();
	private AdView adView;
	private GameMessage newsInfo;
	private Context appContext;
	private LayoutInflater inflater;
	private LinearLayout noGamePromptView;
	private ExpandableListView expandableListView;
	private ImageLoader adFetcher;

	/**
	 * These static accessors let other classes in this package read private state of a given
	 * instance.
	 */
	static Context readContext(GameHallViewManage manage) {
		return manage.appContext;
	}

	static LayoutInflater readInflater(GameHallViewManage manage) {
		return manage.inflater;
	}

	static List readGroupTitles(GameHallViewManage manage) {
		return manage.groupTitles;
	}

	public GameHallViewManage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameHallViewManage(Context context, LayoutInflater inflater, ViewPager pager, List bannerList, GameMessage newsInfo) {
		super(context);
		this.appContext = context;
		this.inflater = inflater;
		this.pager = pager;
		this.bannerList = bannerList;
		this.newsInfo = newsInfo;

		// Inflated with no parent; it is attached only by addView at the end of the constructor.
		rootView = (RelativeLayout) this.inflater.inflate(R.layout.qidian_game_screenone, null);
		if (headerView == null) {
			headerView = (LinearLayout) this.inflater.inflate(R.layout.game_hall_head, null);
		}
		// Must run after headerView is inflated, because the prompt is looked up inside the
		// header. It also casts the context to QDGameActivity.
		refreshNoGamePrompt();

		initViews();
		// Listeners are attached only after initViews, because that is where gallery is assigned;
		// before it, gallery is null.
		gallery.setOnItemSelectedListener(new GameHallItemSelectedListener(this));
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));

		this.addView(rootView);
		this.adFetcher = new ImageLoader((BaseActivity) appContext);
	}

	static List readChildItems(GameHallViewManage manage) {
		return manage.childItems;
	}

	static ExpandableListView readExpandableListView(GameHallViewManage manage) {
		return manage.expandableListView;
	}

	static List readBannerList(GameHallViewManage manage) {
		return manage.bannerList;
	}

	static List<GameInfo> childItemsOf(GameHallViewManage manage) {
		return manage.bannerList;
	}

	static ImageLoader readPageStat(GameHallViewManage manage) {
		return manage.adFetcher;
	}

	static Vector readDotViews(GameHallViewManage manage) {
		return manage.dotViews;
	}

	/**
	 * 刷新没有游戏提示view
	 */
	private void refreshNoGamePrompt() {
		// With a null context, nothing is built and the prompt keeps its layout default.
		if (this.appContext != null) {
			QDGameActivity game = (QDGameActivity) this.appContext;
			game.buildTabs(groupTitles, childItems);
			if (groupTitles.size() == 0) {
				// The prompt view is looked up once and cached, so later refresh calls skip
				// findViewById.
				if (noGamePromptView == null) {
					noGamePromptView = (LinearLayout) headerView.findViewById(R.id.noGamePrompt);
				}
				if (noGamePromptView != null) {
					noGamePromptView.setVisibility(View.VISIBLE);
				}
			} else {
				if (noGamePromptView == null) {
					noGamePromptView = (LinearLayout) headerView.findViewById(R.id.noGamePrompt);
				}
				if (noGamePromptView != null) {
					noGamePromptView.setVisibility(View.GONE);
				}
			}
		}
	}

	public final void refresh() {
		refreshNoGamePrompt();
	}

	private void initViews() {
		if (noGamePromptView == null) {
			noGamePromptView = (LinearLayout) headerView.findViewById(R.id.noGamePrompt);
		}

		galleryAdapter = new BannerGalleryAdapter(this, (byte) 0);
		gallery = (SmoothGallery) headerView.findViewById(R.id.myGallery);
		pointLayout = (LinearLayout) headerView.findViewById(R.id.pointLayout);

		if (this.newsInfo != null) {
			adView = (AdView) headerView.findViewById(R.id.adView);
			// The notice only appears when news was passed in; without news, adView is never
			// looked up.
			adView.showNotice(this.newsInfo.getTitle(), 111);
			String url = "http://api.novel.example/GameArea/GameNewsInfo.aspx?nid=" + this.newsInfo.getRelNewsId();
			adView.setNewsInfo(url, this.newsInfo.getRelNewsId());

			String newsId = DataRequestHelper.getSettingOrDefault(((GameBaseActivity) appContext).getDataStore(), "newsId", "");
			// The notice is hidden when the news id equals the value stored under the "newsId"
			// setting.
			if (this.newsInfo.getRelNewsId() != null && this.newsInfo.getRelNewsId().equals(newsId)) {
				adView.setVisibility(View.GONE);
			}
		}

		gallery.setAdapter(galleryAdapter);
		gallery.setPager(pager);

		loadingBar = (LinearLayout) rootView.findViewById(R.id.loadingBar);
		expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
		// The header is added before setAdapter, the order ListView requires on older Android
		// versions. Passing false makes the header non-selectable.
		expandableListView.addHeaderView(headerView, null, false);
		expandAdapter = new GameHallExpandableAdapter(this);
		expandableListView.setAdapter(expandAdapter);

		// With no banners, the gallery keeps its layout visibility and no dots are built.
		if (bannerList.size() != 0) {
			gallery.setVisibility(View.VISIBLE);
			galleryAdapter.notifyDataSetChanged();
			buildDots();
		}

		expandableListView.setGroupIndicator(null);
		expandableListView.setDividerHeight(0);

		// getCount is the list's flattened row count; the loop expands positions 0 to count minus
		// 2, so a count of 3 expands groups 0 and 1.
		int groupCount = expandableListView.getCount();
		for (int i = 0; i < groupCount - 1; i++) {
			expandableListView.expandGroup(i);
		}
	}

	private void buildDots() {
		if (pointLayout != null) {
			pointLayout.removeAllViews();
		}

		// Each banner gets one dot with 8 px left padding; three banners give three dots in
		// pointLayout and three entries appended to dotViews.
		for (int i = 0; i < this.bannerList.size(); i++) {
			ImageView view = new ImageView(this.appContext);
			view.setImageResource(R.drawable.dot_normal);
			view.setPadding(8, 0, 0, 0);
			pointLayout.addView(view);
			dotViews.add(view);
		}
	}

	/**
	 * 滚动背景图片下小点变化
	 * @param i 图片序号
	 * @param imageList 图片列表
	 */
	static void highlightDot(int i, Vector<?> imageList) {
		// The position wraps into range with a non-negative modulo: i = 7 with 3 dots gives 1, and
		// i = -1 gives -1 + 3 = 2. An empty vector skips the loop, so the modulo by zero is never
		// reached.
		int size = imageList.size();
		for (int j = 0; j < imageList.size(); j++) {
			((ImageView) imageList.get(j)).setImageResource(R.drawable.dot_normal);
			int index = i % size;
			if (index < 0) {
				index += size;
			}
			if (index == j) {
				((ImageView) imageList.get(j)).setImageResource(R.drawable.dot_highlight);
			}
		}
	}

	/**
	 * The two title checks are independent; a group whose title matches neither literal leaves the
	 * button's background, tag and text unchanged. The tag is set to the same label as the text.
	 */
	static void styleButton(GameHallViewManage gvm, int i, Button t) {
		if (gvm.groupTitles.get(i).equals("最近玩过")) {
			t.setBackgroundResource(R.drawable.playgame_btn);
			t.setTag("进入");
			t.setText("进入");
		}
		if (gvm.groupTitles.get(i).equals("未下载")) {
			t.setTag("下载");
			t.setText("下载");
			t.setBackgroundResource(R.drawable.download_btn);
		}
	}

	public final void startActivityWithExtra(Context context, @SuppressWarnings("rawtypes") Class c, String value, String key) {
		// The intent is built with the given context but started from appContext, with value
		// stored under key.
		Intent intent = new Intent(context, c);
		intent.putExtra(key, value);
		this.appContext.startActivity(intent);
	}
}
