/*
 * A LinearLayout that shows a paged news list for one game and loads it in the background. The
 * constructor inflates the message layout, builds the list view with a footer and adapter, and
 * attaches the retry and refresh listeners and a handler. setGameInfo and refresh hand a
 * GameNewsLoadRunnable to BaseActivity.runInBackground, and buildUrl forms its request from gameId
 * and pageIndex. setNewsJson turns the response's "Data" array into NewsItem objects, appends them
 * to newsList and refreshes the adapter. Static accessors give classes in the same package access
 * to the private state.
 */
package com.jaltelio.QDReader.GameTwo;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.Game.model.NewsItem;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameNewsViewManage extends LinearLayout {
	private Context context;
	private LayoutInflater layoutInflater;
	private VoteLogLoader voteLogLoader;
	private ViewPager viewPager;
	private RelativeLayout messageLayout;
	private LinearLayout footerLayout;
	private LinearLayout loadingBar;
	private TextView footerName;
	private RelativeLayout noMsgLayout;
	private TextView emptyText;
	private RelativeLayout actionLayout;
	private ListView messageListView;
	private GameNewsAdapter adapter;
	/**
	 * newsList grows across pages and keeps every item appended by setNewsJson. pageList holds
	 * only the page parsed by the latest call.
	 */
	private List newsList = new ArrayList();
	private List pageList = new ArrayList();
	/**
	 * pageIndex starts at 1 and is read by buildUrl. It changes only through setPageIndex.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private boolean loaded = false;
	private String gameId;
	private String packageName;
	private String gameName;
	private JSONObject newsObject;
	private Button clearBtn;
	private Handler handler;

	// Accessors used by the listener, handler and task classes
	static Context getHostContext(GameNewsViewManage manage) {
		return manage.context;
	}

	static LayoutInflater getInflater(GameNewsViewManage manage) {
		return manage.layoutInflater;
	}

	static VoteLogLoader voteLogLoaderOf(GameNewsViewManage manage) {
		return manage.voteLogLoader;
	}

	static List getNewsList(GameNewsViewManage manage) {
		return manage.newsList;
	}

	public GameNewsViewManage(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public GameNewsViewManage(Context context,
			LayoutInflater inflater,
			VoteLogLoader voteLogLoader, ViewPager viewPager,
			String gameId) {
		super(context);
		this.context = context;
		this.layoutInflater = inflater;
		this.voteLogLoader = voteLogLoader;
		this.viewPager = viewPager;
		this.gameId = gameId;

		this.messageLayout = ((RelativeLayout) inflater.inflate(
				R.layout.game_message_layout, null));
		this.footerLayout = ((LinearLayout) inflater.inflate(
				R.layout.bookstore_booklist_footer, null));
		// 8 is View.GONE, so the footer stays hidden until a full page arrives.
		this.footerLayout.setVisibility(8);
		this.loadingBar = ((LinearLayout) this.messageLayout
				.findViewById(R.id.loadingBar));

		this.footerName = ((TextView) this.footerLayout
				.findViewById(R.id.bookstore_booklist_footer_name));

		this.noMsgLayout = ((RelativeLayout) this.messageLayout
				.findViewById(R.id.noMsgLayout));

		this.emptyText = ((TextView) this.messageLayout
				.findViewById(R.id.textOne));
		this.actionLayout = ((RelativeLayout) this.messageLayout
				.findViewById(R.id.actionLayout));

		this.actionLayout.setVisibility(8);
		this.messageListView = ((ListView) this.messageLayout
				.findViewById(R.id.messageListView));

		this.messageListView.setDividerHeight(0);
		// The footer is added before setAdapter because older Android versions reject
		// addFooterView once an adapter is set.
		this.messageListView.addFooterView(this.footerLayout);

		this.adapter = new GameNewsAdapter(this, (byte) 0);
		this.messageListView.setAdapter(this.adapter);

		this.clearBtn = ((Button) this.messageLayout
				.findViewById(R.id.clearBtn));
		this.clearBtn.setVisibility(8);

		this.footerLayout.setOnClickListener(new RetryClickListener(this));

		this.clearBtn.setOnClickListener(new GameNewsRefreshListener(this));

		this.handler = new NewsHandler(this);

		addView(this.messageLayout);
	}

	static Handler getHandler(GameNewsViewManage manage) {
		return manage.handler;
	}

	static JSONObject getNewsItems(GameNewsViewManage manage) {
		return manage.newsObject;
	}

	static void setNewsObject(GameNewsViewManage manage, JSONObject object) {
		manage.newsObject = object;
	}

	static GameNewsAdapter messageListViewOf(GameNewsViewManage manage) {
		return manage.adapter;
	}

	static RelativeLayout getNoNewsLayout(GameNewsViewManage manage) {
		return manage.noMsgLayout;
	}

	static int getPageIndex(GameNewsViewManage manage) {
		return manage.pageIndex;
	}

	static void setPageIndex(GameNewsViewManage manage, int index) {
		manage.pageIndex = index;
	}

	static TextView getLoadMoreText(GameNewsViewManage manage) {
		return manage.footerName;
	}

	/**
	 * Returns the loading bar view, not any news data.
	 */
	static LinearLayout getAllNews(GameNewsViewManage manage) {
		return manage.loadingBar;
	}

	/**
	 * Sets only the flag and leaves every view's visibility unchanged.
	 */
	static void hideLoading(GameNewsViewManage manage) {
		manage.loaded = true;
	}

	static TextView getNoNewsText(GameNewsViewManage manage) {
		return manage.emptyText;
	}

	static void setNewsJson(GameNewsViewManage manage,
			JSONObject json) {
		// The page buffer is cleared first so the size check below counts only this response's
		// items.
		manage.pageList.clear();
		JSONArray dataArray = json
				.optJSONArray("Data");
		// When Data is missing or empty, the empty message (visibility 0, VISIBLE) is shown only
		// if nothing has been loaded yet. Pages already on screen stay, and the footer is left as
		// it was.
		if ((dataArray == null) || (dataArray.length() == 0)) {
			if (manage.newsList.isEmpty()) {
				manage.noMsgLayout.setVisibility(0);
				manage.emptyText.setText("亲,这里暂时没有新闻");
			}
			return;
		}

		// The server time from Dtimer is copied into every item so that isOutdated can compare it
		// with that item's publish and expiry times.
		String timer = json.optString("Dtimer");

		// The loop has no condition. The check at the top finishes the work when i reaches the
		// array length. For example, 20 items make the footer visible, while 7 items mean a short
		// page, so the footer is removed.
		for (int i = 0;; i++) {
			if (i >= dataArray.length()) {
				if (manage.pageList.size() < 
						20) {
					manage.messageListView
							.removeFooterView(manage.footerLayout);
				} else {
					manage.footerLayout.setVisibility(0);
				}

				manage.newsList.addAll(manage.pageList);
				manage.adapter.refresh();
				break;
			}

			JSONObject item = dataArray
					.optJSONObject(i);

			NewsItem Object = 
					new NewsItem();
			Object.setTitle(item
					.optString("NewsTitle"));
			Object.setId(item.optString("NewsId"));
			Object.setType(item.optString("NewsType"));

			String createTime = item
					.optString("JsonCreateTime");
			Object.setCreateTime(createTime);

			String publishTime = item
					.optString("JsonPublishTime");
			Object.setPublishTime(publishTime);

			String obout = item.optString("NewsContent");
			Object.setContent(obout);
			String expireTime = item
					.optString("JsonExpireTime");
			Object.setExpireTime(expireTime);
			Object.setTimer(timer);

			manage.pageList.add(Object);
		}
	}

	public final void setGameInfo(String packageName, String gameName) {
		// A load starts only while the loading bar is gone and no news object is stored, so
		// calling this again during a load does not queue a second task.
		if ((this.loadingBar.getVisibility() == 8)
				&& ((this.newsObject == null)
						|| (this.newsObject.equals("")))) {
			GameBaseActivity.showLayout(this.loadingBar);
			((BaseActivity) this.context)
					.runInBackground(new GameNewsLoadRunnable(this));
		}

		// Package and game names are kept only when the package name is non-empty and
		// GameBaseActivity reports it installed. Otherwise the earlier values remain.
		if ((packageName != null)
				&& (!packageName.equals(""))
				&& (((GameBaseActivity) 
						this.context)
						.isPackageInstalled(packageName))) {
			this.packageName = packageName;
			this.gameName = gameName;
		}
	}

	static void showLoading(GameNewsViewManage manage) {
		GameBaseActivity.showLayout(manage.loadingBar);
	}

	/**
	 * Unlike setGameInfo, this starts a load unconditionally and does not show the loading bar.
	 */
	public final void refresh() {
		((BaseActivity) this.context)
				.runInBackground(new GameNewsLoadRunnable(this));
	}

	/**
	 * For gameId "5" and pageIndex 2, the query becomes "gid=5&pageIndex=2&pageSize=20".
	 */
	static String buildUrl(GameNewsViewManage manage) {
		return "http://news.example/GameArea/GetGameNewsList.ashx?gid="
				+ manage.gameId + "&pageIndex="
				+ manage.pageIndex + "&pageSize=" + 20;
	}

	// True when the server time lies before publication or after expiry
	static boolean isOutdated(NewsItem news) {
		// All three values are parsed as long numbers. For example, publish 1000, timer 1500 and
		// expiry 2000 give false, while timer 2500 gives true. Any non-numeric string throws
		// NumberFormatException, both in the formatTime calls and in the comparison.
		String publishTime = news.getPublishTime();
		String expireTime = news.getExpireTime();
		String timer = news.getTimer();
		formatTime(String.valueOf(timer));
		formatTime(publishTime);
		formatTime(expireTime);
		return (Long.parseLong(publishTime) > Long.parseLong(timer))
				|| (Long.parseLong(timer) > Long.parseLong(expireTime));
	}

	/**
	 * Treats the trimmed string as epoch milliseconds and formats it in the default time zone. It
	 * then splits the result on "-" and joins the first three pieces, which removes the two
	 * hyphens and keeps the time of day after the day digits.
	 */
	private static String formatTime(String time) {
		Date date = new Date(Long.parseLong(time.trim()));

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");

		String[] parts = dateFormat.format(date).split(
				"-");

		String result = parts[0]
				+ parts[1]
				+ parts[2];
		return result;
	}

	public static String formatDate(String time) {
		// Turns a trimmed epoch-millisecond string into year-month-day in the default time zone.
		// Non-numeric input throws NumberFormatException.
		Date date = new Date(Long.parseLong(time.trim()));
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
