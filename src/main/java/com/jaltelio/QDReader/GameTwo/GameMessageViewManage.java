/*
 * Shows the game message list one page at a time inside a pager page. The constructor inflates the
 * list, adds a hidden "next page" footer and a hidden clear button, and creates the handler.
 * loadIfNeeded and requestMessages hand background tasks to the host activity, and buildUrl forms
 * each request from the message id, pageIndex and pageSize. showData turns one page of JSON into
 * GameMessage objects, appends them to the running list and sets the footer, clear button and
 * empty-state views. Other classes of this package reach the private state through static
 * accessors.
 */
package com.jaltelio.QDReader.GameTwo;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.Game.model.GameMessage;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameMessageViewManage extends QDViewPagerMangerBase {
	private RelativeLayout rootView;
	private LinearLayout footerView;
	private LinearLayout loadingBar;
	private TextView footerName;

	private RelativeLayout noMsgLayout;
	private RelativeLayout actionLayout;
	private Button clearButton;

	/**
	 * pageItems holds only the most recent page and is cleared on each showData call. messages
	 * accumulates every page shown so far and backs the adapter's count.
	 */
	private List<GameMessage> pageItems = new ArrayList<GameMessage>();
	private List<GameMessage> messages = new ArrayList<GameMessage>();
	/**
	 * Starts at 1; buildUrl reads it and setPageIndex changes it, so paging moves forward only
	 * when setPageIndex is called.
	 */
	private int pageIndex = 1;
	/**
	 * This value is sent as the request page size and is also the last-page threshold in showData.
	 */
	private int pageSize = 20;

	private boolean loading = false;
	private GameMessageAdapter messageAdapter;

	/**
	 * Stays null until setJsonData is called; loadIfNeeded treats null as "nothing loaded yet".
	 */
	private JSONObject jsonData;
	private ListView listView;
	private LayoutInflater inflater;
	private Context appContext;
	private VoteLogLoader messageFetcher;
	private Handler handler;
	private ViewPager pager;

	/**
	 * These static accessors let other classes in this package read and set private fields of a
	 * given instance.
	 */
	static Context getHostContext(GameMessageViewManage manage) {
		return manage.appContext;
	}

	static LayoutInflater getInflater(GameMessageViewManage manage) {
		return manage.inflater;
	}

	static VoteLogLoader getMessageFetcher(GameMessageViewManage manage) {
		return manage.messageFetcher;
	}

	static ListView getListView(GameMessageViewManage manage) {
		return manage.listView;
	}

	static List getMessages(GameMessageViewManage manage) {
		return manage.messages;
	}

	public GameMessageViewManage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameMessageViewManage(Context context, LayoutInflater inflater, VoteLogLoader messageFetcher, ViewPager pager) {
		super(context);
		this.appContext = context;
		this.inflater = inflater;
		this.messageFetcher = messageFetcher;
		this.pager = pager;

		rootView = (RelativeLayout) this.inflater.inflate(R.layout.game_message_layout, null);
		// The footer stays hidden until showData receives a full page. Clicks on it go to
		// GameMessageRefreshClickListener.
		footerView = (LinearLayout) this.inflater.inflate(R.layout.bookstore_booklist_footer, null);
		footerView.setVisibility(View.GONE);
		loadingBar = (LinearLayout) rootView.findViewById(R.id.loadingBar);
		footerName = (TextView) footerView.findViewById(R.id.bookstore_booklist_footer_name);

		noMsgLayout = (RelativeLayout) rootView.findViewById(R.id.noMsgLayout);
		actionLayout = (RelativeLayout) rootView.findViewById(R.id.actionLayout);
		listView = (ListView) rootView.findViewById(R.id.messageListView);
		listView.setDividerHeight(0);
		// The footer is added before setAdapter, the order ListView requires on older Android
		// versions.
		listView.addFooterView(footerView);
		messageAdapter = new GameMessageAdapter(this);
		listView.setAdapter(messageAdapter);

		clearButton = (Button) rootView.findViewById(R.id.clearBtn);
		// Hidden until showData finds at least one message.
		clearButton.setVisibility(View.GONE);

		footerView.setOnClickListener(new GameMessageRefreshClickListener(this));

		clearButton.setOnClickListener(new MessageClickListener(this));

		handler = new GameMessageHandler(this);
		this.addView(rootView);
	}

	static Handler handlerOf(GameMessageViewManage manage) {
		return manage.handler;
	}

	static JSONObject dataOf(GameMessageViewManage manage) {
		return manage.jsonData;
	}

	static void setJsonData(GameMessageViewManage manage, JSONObject jsonData) {
		manage.jsonData = jsonData;
	}

	static GameMessageAdapter readMessageAdapter(GameMessageViewManage manage) {
		return manage.messageAdapter;
	}

	static RelativeLayout getNoMsgLayout(GameMessageViewManage manage) {
		return manage.noMsgLayout;
	}

	static RelativeLayout pageItemsOf(GameMessageViewManage manage) {
		return manage.actionLayout;
	}

	static int readPageIndex(GameMessageViewManage manage) {
		return manage.pageIndex;
	}

	static void setPageIndex(GameMessageViewManage manage, int pageIndex) {
		manage.pageIndex = pageIndex;
	}

	static LinearLayout getFooterView(GameMessageViewManage manage) {
		return manage.footerView;
	}

	static TextView getLoadingText(GameMessageViewManage manage) {
		return manage.footerName;
	}

	static Button getClearButton(GameMessageViewManage manage) {
		return manage.clearButton;
	}

	static LinearLayout getMessageList(GameMessageViewManage manage) {
		return manage.loadingBar;
	}

	/**
	 * 若无数据,则显示加载页面并加载数据
	 */
	public final void loadIfNeeded() {
		// Starts a fetch only when the loading bar is hidden, meaning no load is showing, and no
		// data has been stored yet. Repeated calls while the bar is visible do nothing.
		if ((loadingBar.getVisibility() == View.GONE) && (this.jsonData == null || this.jsonData.equals(""))) {
			GameBaseActivity.showLayout(loadingBar);
			
			((BaseActivity) appContext).runInBackground(new GameMessageFetchTask(this));
		}
	}

	/**
	 * Unlike loadIfNeeded, this runs with no guard and shows no loading bar.
	 */
	public final void requestMessages() {
		((BaseActivity) appContext).runInBackground(new GameMessageLoadRunnable(this));
	}

	/**
	 * Casts the context to GameBaseActivity for the message id. With pageIndex 2, the query ends
	 * in "&pageIndex=2&pageSize=20".
	 */
	static String buildUrl(GameMessageViewManage gmvm) {
		return "http://api.novel.example/GameArea/GetMsgList.ashx?mid=" + ((GameBaseActivity) gmvm.appContext).getMsgId() + "&pageIndex="
				+ gmvm.pageIndex + "&pageSize=" + gmvm.pageSize;
	}

	public static String formatDate(String time) {
		String msgDate = "";
		// An empty string returns an empty result; a null argument throws NullPointerException
		// here.
		if (time.equals("")) {
			return msgDate;
		}

		// The text is read as epoch milliseconds after trimming spaces; non-numeric text throws
		// NumberFormatException. The result is formatted as year-month-day in the device's default
		// time zone.
		Date date1 = new Date(Long.parseLong(time.trim()));
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

		msgDate = formater.format(date1);
		return msgDate;
	}

	static void showClearConfirm(GameMessageViewManage gmvm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(gmvm.appContext);
		builder.setMessage("是否要清除消息列表");
		builder.setTitle("温馨提示");
		// Confirming goes to ClearMessagesListener; cancelling goes to
		// ClearDialogNegativeListener.
		builder.setPositiveButton("确认", new ClearMessagesListener(gmvm));

		builder.setNegativeButton("取消", new ClearDialogNegativeListener(gmvm));
		builder.create().show();
	}

	static void resetState(GameMessageViewManage gmvm) {
		gmvm.loading = false;
	}

	static void showData(GameMessageViewManage gmvm, JSONObject jsonData) {
		// 先要将pageItems列表中的数据清除
		gmvm.pageItems.clear();
		// A response with no "Data" array falls through to the empty-state views at the end,
		// whatever was shown before.
		JSONArray jsonArray = jsonData.optJSONArray("Data");
		if (jsonArray != null) {
			// The empty layout appears only when the first load is empty; an empty later page
			// keeps the messages already shown.
			if (jsonArray.length() == 0 && gmvm.messages.isEmpty()) {
				gmvm.noMsgLayout.setVisibility(View.VISIBLE);
				gmvm.actionLayout.setVisibility(View.GONE);
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject message = jsonArray.optJSONObject(i);
				GameMessage gameMessage = new GameMessage();
				// optString returns an empty string for a missing key, so absent fields never
				// throw here.
				gameMessage.setTitle(message.optString("MsgTitle"));
				gameMessage.setMsgId(message.optString("MsgId"));
				gameMessage.setMsgType(message.optString("MsgType"));
				gameMessage.setCreateTime(message.optString("JsonCreateTime"));
				gameMessage.setRelNewsId(message.optString("RelNewsId"));
				gmvm.pageItems.add(gameMessage);
			}

			// 当pageItems小于pageSize时表明为最后一页，去掉下一页
			if (gmvm.pageItems.size() < gmvm.pageSize) {
				gmvm.listView.removeFooterView(gmvm.footerView);
			} else {
				gmvm.footerView.setVisibility(View.VISIBLE);
			}

			// Appending, not replacing, keeps earlier pages, so the adapter shows all pages loaded
			// so far.
			gmvm.messages.addAll(gmvm.pageItems);
			if (gmvm.messages.size() == 0) {
				gmvm.clearButton.setVisibility(View.GONE);
			} else {
				gmvm.clearButton.setVisibility(View.VISIBLE);
			}
			// Called after messages is updated so the adapter sees the new page.
			gmvm.messageAdapter.refresh();
			return;
		}
		gmvm.noMsgLayout.setVisibility(View.VISIBLE);
		gmvm.actionLayout.setVisibility(View.GONE);
	}
}
