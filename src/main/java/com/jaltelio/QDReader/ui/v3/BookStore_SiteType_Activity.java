/*
 * Shows a book store channel as a row of category tabs above a swipeable pager of recommendation
 * pages. onCreate reads the channel id and title from the launching intent, stacks the title bar,
 * tab strip and pager vertically, and starts loading the first page. Once tabArray holds the
 * channel's tab list, populateTabs adds one page for each extra tab, rebuilds the tab strip and
 * selects the first page. selectPage and updateTabEnabled keep the pager position, the highlighted
 * tab and currentTabId in step.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.GroupActivity.BookStoreActivity;
import com.jaltelio.QDReader.ui.v3.view.BookStoreTitleView;
import com.jaltelio.QDReader.ui.v3.view.RecommendView;
import com.jaltelio.QDReader.ui.widget.QDViewPager;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookStore_SiteType_Activity extends BookStoreActivity
{
	/**
	 * Channel id from the "CCID" intent extra; stays 0 when the extra is missing.
	 */
	public int channelId = 0;
	/**
	 * TabId of the highlighted tab; updateTabEnabled only changes it when the strip has two or
	 * more tabs, so otherwise it keeps its last value.
	 */
	public int currentTabId = 0;
	LinearLayout rootLayout = null;
	String title = null;
	String tag = null;
	TextView statusText;
	LinearLayout loadingLayout = null;
	LayoutInflater inflater;
	/**
	 * Tab list read by populateTabs; each entry supplies a "Name" and a "TabId".
	 */
	JSONArray tabArray;
	/**
	 * One RecommendView per pager page, in tab order, so element i backs tab i.
	 */
	ArrayList pageViews;
	QDViewPager viewPager3;
	HorizontalScrollView categoryScrollView;
	LinearLayout categoryContainer;
	SiteTypePagerAdapter pagerAdapter;
	int pageIndex = 0;
	Handler handler19 = new BookStoreTabHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		channelId = getIntent().getIntExtra("CCID", 0);
		title = getIntent().getStringExtra("Name");
		trackCmfu("BookStore_SiteType", "", "", String.valueOf(channelId), "", application.pageName);
		// The root layout fills the window, since -1 is MATCH_PARENT.
		LinearLayout.LayoutParams semicroomLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
		setContentView(rootLayout, semicroomLayoutParams);
		// The title bar and tab strip fill the width and wrap their height, since -2 is
		// WRAP_CONTENT.
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(-1, -2);
		final BookStoreTitleView storeTitleView = new BookStoreTitleView(this);
		storeTitleView.setTitleText(title);
		rootLayout.addView(storeTitleView, params11);
		categoryScrollView = (HorizontalScrollView) inflater.inflate(R.layout.bookstore_paihang_topgroup_layout, null);
		categoryContainer = ((LinearLayout) categoryScrollView.findViewById(R.id.booksview_activity_top_category));
		rootLayout.addView(categoryScrollView, params11);
		viewPager3 = new QDViewPager(this);
		// Wrap height with weight 1 lets the pager take all the space left below the title bar and
		// tab strip.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -2);
		params2.weight = 1.0f;
		rootLayout.addView(viewPager3, params2);
		loadingLayout = ((LinearLayout) inflater.inflate(R.layout.loadingcontrol, null));
		statusText = ((TextView) loadingLayout.findViewById(R.id.current_action));
		statusText.setText(statusText.getText() + "\n" + getRandomMingju());
		viewPager3.setOnPageChangeListener(new TabPageChangeListener(this));
		pageViews = new ArrayList<>();
		// Only the first page exists at this point; populateTabs appends the rest once the tab
		// list is known.
		RecommendView rv = new RecommendView(this, viewPager3);
		pageViews.add(rv);
		rv.callback = new SiteTypeResultCallback(this);
		rv.loadData();
		pagerAdapter = new SiteTypePagerAdapter(this);
		viewPager3.setAdapter(pagerAdapter);
	}

	/**
	 * Uses pageViews, viewPager3, categoryScrollView, categoryContainer and pagerAdapter set up by
	 * onCreate, so it must run after onCreate.
	 */
	static void populateTabs(BookStore_SiteType_Activity activity) {
		if ((activity.tabArray != null) && (activity.tabArray.length() > 1)) {
			// Starts at 1 because onCreate already added the first page; for example, 3 tabs add 2
			// pages, giving 3 in total.
			for (int i = 1; i < activity.tabArray.length(); i++) {
				RecommendView recommendView = new RecommendView(activity, activity.viewPager3);
				activity.pageViews.add(recommendView);
			}
		}
		if ((activity.tabArray != null) && (activity.tabArray.length() > 1)) {
			// 0 is VISIBLE; the strip is shown only when there are two or more tabs.
			activity.categoryScrollView.setVisibility(0);
			// Clears earlier tab items so that a repeated call does not duplicate them.
			activity.categoryContainer.removeAllViews();
			// Weight 1 on every item shares the strip width equally among the tabs.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
			params.weight = 1.0f;
			for (int i = 0; i < activity.tabArray.length(); i++) {
				JSONObject jTab = activity.tabArray.optJSONObject(i);
				LinearLayout item = (LinearLayout) activity.inflater.inflate(R.layout.bookstore_paihang_titleitem, null);
				TextView group_title = (TextView) item.findViewById(R.id.group_title);
				ImageView split_line = (ImageView) item.findViewById(R.id.split_line);
				group_title.setText(jTab.optString("Name"));
				// The tag carries the tab's position and its TabId (stored in count), which
				// updateTabEnabled reads back.
				SiteTypeTab tab = new SiteTypeTab(activity, (byte) 0);
				tab.index = i;
				tab.count = jTab.optInt("TabId");
				tab.title = jTab.optString("Name");

				group_title.setTag(tab);
				activity.categoryContainer.addView(item, params);
				// Every tab except the last gets a separator line; 8 is GONE.
				if (i < activity.tabArray.length() - 1) {
					split_line.setVisibility(0);
				} else if (i == activity.tabArray.length() - 1) {
					split_line.setVisibility(8);
				}
				group_title.setOnClickListener(new SiteTypeTagClickListener(activity));
			}
		} else {
			// With no list, or with zero or one tab, the strip is hidden and only the first page
			// is shown.
			activity.categoryScrollView.setVisibility(8);
		}
		// Selecting page 0 highlights the first tab and sets currentTabId before the adapter is
		// told about the new pages.
		activity.selectPage(0);
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void selectPage(int index) {
		if (this.viewPager3 != null) {
			// The tab highlight is updated first, then the pager animates to the page.
			updateTabEnabled(index);
			this.viewPager3.setCurrentItem(index, true);
		}
	}

	@Override
	public final void updateTabEnabled(int index) {
		if (this.categoryContainer != null) {
			// With one tab or none there is nothing to switch, and returning here also keeps
			// getChildAt below from running on an empty strip.
			if ((this.categoryContainer != null) && (this.categoryContainer.getChildCount() <= 1)) {
				return;
			}
			// index must be a valid tab position; the first child of each tab item is the title
			// view that holds the SiteTypeTab tag.
			this.currentTabId = ((SiteTypeTab) ((LinearLayout) this.categoryContainer.getChildAt(index)).getChildAt(0).getTag()).count;
			for (int i = 0; i < this.categoryContainer.getChildCount(); i++) {
				LinearLayout item = (LinearLayout) this.categoryContainer.getChildAt(i);
				TextView textView = (TextView) item.getChildAt(0);
				if (i == index) {
					// The selected tab is disabled so that tapping it again does nothing, and
					// -65536 (0xFFFF0000) colours it opaque red.
					textView.setEnabled(false);
					textView.setTextColor(-65536);
					// Scrolls the strip so the selected tab sits 100 px from the left edge,
					// clamped at 0; for example, a tab at left 60 gives -40, so the strip scrolls
					// to 0.
					int left = item.getLeft() - 100;
					if (left < 0) {
						left = 0;
					}
					this.categoryScrollView.smoothScrollTo(left, 0);
				} else {
					textView.setEnabled(true);
					textView.setTextColor(getResources().getColor(R.color.v3_book_review_dragable_header_unselected));
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly; other keys are reported as unhandled without calling
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
