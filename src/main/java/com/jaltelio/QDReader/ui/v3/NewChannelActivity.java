/*
 * Shows one book-store channel as a title bar, a horizontally scrolling tab strip and a swipeable
 * pager of book-list pages. onCreate builds the layout and starts loading the first page, the only
 * one given the channel data callback. Once channelTabs is filled, loadChannelTabs appends one
 * page per further tab, rebuilds the strip and selects the first tab. Tabs and pages share
 * positions, so selectPage moves the pager to a position and highlights the tab at that same
 * position. The intent extra channelId reads as 0 when it is absent.
 */
package com.jaltelio.QDReader.ui.v3;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.v3.view.BookListPage;
import com.jaltelio.QDReader.ui.v3.view.BookStoreTitleView;
import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewChannelActivity extends BookStoreActivity {
	LinearLayout rootLayout = null;
	String cachedName = null;
	HorizontalScrollView channelScrollView;

	LinearLayout tabContainer;
	/**
	 * Holds the TabId of the highlighted tab, not its position; updateTabEnabled sets it from that
	 * tab's TabTag.
	 */
	public int selectedTab = 0;
	ChannelPagerAdapter pagerAdapter;
	LayoutInflater inflater;
	/**
	 * Pages in tab order: position 0 is created in onCreate, positions 1 onward by
	 * loadChannelTabs.
	 */
	ArrayList<BookListPage> channelViews;
	public int channelId;
	public String channelName;

	/**
	 * JSON objects with Name and TabId, one per tab; while null, loadChannelTabs hides the strip
	 * and selects nothing.
	 */
	JSONArray channelTabs;

	/**
	 * 标题类型块内翻页控件
	 */
	QDViewPager viewPager4;

	LinearLayout loadingView;
	TextView loadingStatusText;
	String lastTabName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		channelId = getIntent().getIntExtra("channelId", 0);
		channelName = getIntent().getStringExtra("channelName");
		LayoutParams fp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
		setContentView(rootLayout, fp);
		LayoutParams wrapWidth = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		BookStoreTitleView storeTitle = new BookStoreTitleView(this);
		storeTitle.setTitleText(channelName);
		rootLayout.addView(storeTitle, wrapWidth);

		channelScrollView = (HorizontalScrollView) inflater.inflate(
				R.layout.bookstore_paihang_topgroup_layout, null);
		tabContainer = (LinearLayout) channelScrollView
				.findViewById(R.id.booksview_activity_top_category);
		channelScrollView.setId(999);
		rootLayout.addView(channelScrollView, wrapWidth);

		viewPager4 = new QDViewPager(this);

		LayoutParams layoutParams4 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the pager take all the height left below the title and the tab strip.
		layoutParams4.weight = 1;
		rootLayout.addView(viewPager4, layoutParams4);

		loadingView = (LinearLayout) inflater.inflate(R.layout.loadingcontrol,
				null);
		loadingStatusText = (TextView) loadingView
				.findViewById(R.id.current_action);
		// Appends a line from getRandomMingju below the loading text that the layout already
		// holds.
		loadingStatusText.setText(loadingStatusText.getText() + "\n"
				+ getRandomMingju());
		ChannelPageChangeListener mPageChangeListener = new ChannelPageChangeListener(
				this);
		viewPager4.setOnPageChangeListener(mPageChangeListener);
		channelViews = new ArrayList<BookListPage>();
		BookListPage page = new BookListPage(this);
		page.setListType("p");
		channelViews.add(page);
		// Only this first page gets the channel data callback; pages added later in
		// loadChannelTabs get none.
		page.dataCallback = new ChannelDataCallback(this);
		page.loadData();
		pagerAdapter = new ChannelPagerAdapter(this);
		viewPager4.setAdapter(pagerAdapter);

	}

	@Override
	public final void updateTabEnabled(int index) {
		// Each strip child must be a LinearLayout whose first child is the title TextView carrying
		// a TabTag, as loadChannelTabs builds it; an index outside the strip changes nothing.
		if (tabContainer != null
				&& tabContainer.getChildAt(index) != null
				&& ((LinearLayout) tabContainer.getChildAt(index))
						.getChildAt(0) != null) {
			selectedTab = ((TabTag) ((LinearLayout) tabContainer
					.getChildAt(index)).getChildAt(0).getTag()).channelId;
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				LinearLayout ll = (LinearLayout) tabContainer.getChildAt(i);
				TextView ctv = (TextView) ll.getChildAt(0);
				if (i == index) {
					ctv.setEnabled(false);
					ctv.setTextColor(Color.RED);

					// Scrolls so the selected tab sits 100 px from the strip's left edge, clamped
					// at 0: a tab whose left is 250 scrolls to 150, and one at 60 scrolls to 0.
					int ml = ll.getLeft() - 100;
					if (ml < 0) {
						ml = 0;
					}
					this.channelScrollView.smoothScrollTo(ml, 0);

				} else {
					ctv.setEnabled(true);
					ctv.setTextColor(getResources().getColor(
							R.color.v3_book_review_dragable_header_unselected));
				}
			}
		}
	}

	@Override
	public final void selectPage(int index) {
		if (viewPager4 != null) {
			// The tab is highlighted before the pager animates; if the pager does not exist yet,
			// neither happens.
			updateTabEnabled(index);
			viewPager4.setCurrentItem(index, true);
		}
	}

	// Adds a page for each extra channel tab, rebuilds the tab strip and selects the first tab.
	static void loadChannelTabs(NewChannelActivity channelType) {

		if (channelType.channelTabs != null
				&& channelType.channelTabs.length() > 1) {
			// Starts at 1 because the page for tab 0 already exists from onCreate, which keeps
			// page i aligned with tab i; channelChild carries the tab position, so tab 2 sends
			// "2".
			for (int i = 1; i < channelType.channelTabs.length(); i++) {
				BookListPage page = new BookListPage(channelType);
				page.setListType("p");
				page.addParam("channelChild",
						String.valueOf(i));
				channelType.channelViews.add(page);
			}
		}
		if (channelType.channelTabs != null
				&& channelType.channelTabs.length() > 1) {
			channelType.channelScrollView.setVisibility(View.VISIBLE);
			// Clears earlier tab buttons so the strip is rebuilt from channelTabs alone.
			channelType.tabContainer.removeAllViews();
			LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			lp1.weight = 1.0f;
			for (int i = 0; i < channelType.channelTabs.length(); i++) {
				JSONObject tabType = channelType.channelTabs
						.optJSONObject(i);
				LinearLayout tabButton = (LinearLayout) channelType.inflater
						.inflate(R.layout.bookstore_paihang_titleitem,
								null);
				TextView tabTitle = (TextView) tabButton
						.findViewById(R.id.group_title);
				ImageView divideImageView = (ImageView) tabButton
						.findViewById(R.id.split_line);
				tabTitle.setText(tabType.optString("Name"));
				// The tag goes on the title view, which updateTabEnabled reaches as the item's
				// first child, so the title must stay first in that item layout.
				TabTag tag = new TabTag(channelType, (byte) 0);
				tag.index = i;
				tag.channelId = tabType.optInt("TabId");
				tag.title = tabType.optString("Name");
				tabTitle.setTag(tag);
				channelType.tabContainer.addView(tabButton, lp1);
				// Dividers separate neighbouring tabs; the last tab gets none.
				if (i < (channelType.channelTabs.length() - 1)) {
					divideImageView.setVisibility(View.VISIBLE);
				} else if (i == (channelType.channelTabs.length() - 1)) {
					divideImageView.setVisibility(View.GONE);
				}

				tabTitle.setOnClickListener(new TabClickListener(
						channelType));

			}
		} else {

			channelType.channelScrollView.setVisibility(View.GONE);
		}

		// Tells the pager about the pages just appended; this runs even when no tabs were added.
		channelType.pagerAdapter.notifyDataSetChanged();

		// With exactly one tab the strip stays hidden, but page 0 is still selected.
		if (channelType.channelTabs != null
				&& channelType.channelTabs.length() > 0) {
			channelType.selectPage(0);
		}
	}

	Handler handler25 = new ChannelHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean inter = false;
		// 4 is the Android back key: the activity finishes and the event is consumed. Every other
		// key returns false without reaching the base class handler.
		if (keyCode == 4) {
			inter = true;
			finish();
		}
		return inter;
	}
}
