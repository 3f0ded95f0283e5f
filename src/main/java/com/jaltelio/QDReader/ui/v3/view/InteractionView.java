/*
 * Builds the reader's interaction screen: a RelativeLayout holding a loading layout and a
 * DragableTabCenter of panels. The constructor inflates the layout and starts a background load.
 * InteractionHandler then builds tabs from actionJson through loadActions and refreshes them
 * through refreshPanels. Submissions go through setData, which stores the values in fields and
 * runs showRunnable on a second thread; joinLoadThreads waits for both threads. Activity results
 * are passed on to the view of the current tab.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.ui.view.BookForumView;
import com.jaltelio.QDReader.ui.view.DragableTabCenter;
import com.jaltelio.QDReader.ui.view.RecommendTicketView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class InteractionView extends RelativeLayout {
	private GestureDetector gestureDetector;
	public com.jaltelio.QDReader.ui.view.RewardView ticketPanel;
	public com.jaltelio.QDReader.ui.view.RewardCoinView reviewView;
	public com.jaltelio.QDReader.ui.view.CashGiftView urgeView;
	public com.jaltelio.QDReader.ui.view.YinXiangView impressView;
	/**
	 * Thread started by setData for showRunnable; joinLoadThreads waits for it.
	 */
	Thread pendingThread;
	int monthTicketCount;
	int monthTicketTotal;
	int rewardTotal;
	String dataTitle;
	String dataSubtitle;
	String dataTitleCopy;
	/**
	 * Set by loadActions to the count of optional tabs added up to the last ticket tab. With
	 * recommend and month tickets enabled it becomes 2, matching that tab's position after the
	 * forum tab at 0.
	 */
	int ticketTabCount;
	/**
	 * Set the same way when the reward tab is added; it keeps its default value when that tab is
	 * not enabled.
	 */
	int rewardTabCount;
	int tabCount;
	Handler handler;
	Runnable loadRunnable;
	Runnable showRunnable;
	public int bookId;
	public int bookType;
	LinearLayout loadingLayout;
	public BookForumView bookForumView;
	public RecommendTicketView recommendView;
	/**
	 * Holds whichever ticket view was created last, so with both ticket kinds enabled it refers to
	 * the mode-0 one and refreshPanels updates only that.
	 */
	public com.jaltelio.QDReader.ui.view.RewardTicketView yuePiaoView;
	DragableTabCenter tabCenter;
	BaseActivity activity;
	public String bookName;
	public int loadingFlag;
	LayoutInflater inflater;
	Thread loadThread;
	/**
	 * Response that InteractionHandler checks by its Result and loadActions reads for the Enable
	 * flags of each section.
	 */
	public JSONObject actionJson;
	public String requestPage;
	public PageSwipeTarget presenter;

	/**
	 * Blocks the caller until the thread ends; a null or finished thread returns at once, and an
	 * interruption is only logged.
	 */
	private static void joinThread(Thread thread) {
		if (thread == null || !thread.isAlive()) {
			return;
		}
		try {
			thread.join();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * bookForumView is called without a null check because loadActions always creates it first.
	 * ActionTypeRunnable is posted with a 100 ms delay on the view's handler, after the refresh
	 * calls made here.
	 */
	static void refreshPanels(InteractionView interaction) {
		interaction.bookForumView.loadData();
		if (interaction.recommendView != null) {
			interaction.recommendView.updateHeader();
		}
		if (interaction.yuePiaoView != null) {
			interaction.yuePiaoView.updateTicketInfo();
		}
		if (interaction.ticketPanel != null) {
			interaction.ticketPanel.loadUserInfo();
		}
		if (interaction.reviewView != null) {
			interaction.reviewView.showTicketInfo();
		}
		if (interaction.urgeView != null) {
			interaction.urgeView.refreshUserInfo();
		}
		if (interaction.impressView != null) {
			interaction.impressView.reloadLabels();
		}
		interaction.handler.postDelayed(new ActionTypeRunnable(interaction), 100L);
	}

	// On the first tab a recognised gesture cancels the touch for the children
	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector still sees every event on tab 0, so it can follow a whole gesture; only
		// events it reports as handled are rewritten.
		if (tabCenter.getCurrentTab() == 0 
				&& gestureDetector.onTouchEvent(ev)) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Called after a successful submit: only a ShareLoginLayout tab is told, with the book id, and
	 * an empty tab center is skipped.
	 */
	static void notifyCurrentPage(InteractionView view) {
		if (view.tabCenter.getChildCount() <= 0)
			return;
		int currentTab = view.tabCenter.getCurrentTab();
		View tabView = view.tabCenter.getTabView(currentTab);
		if (tabView instanceof com.jaltelio.QDReader.ui.view.ShareLoginLayout) {
			com.jaltelio.QDReader.ui.view.ShareLoginLayout shareLayout = (com.jaltelio.QDReader.ui.view.ShareLoginLayout) tabView;
			shareLayout.onStateChanged(view.bookId);
		}
	}

	/**
	 * Tab 0 receives the forum view's onActivityResult. A ShareLoginLayout tab with a weiboSso
	 * gets the result and then onLoginSuccess, and any other tab ignores it.
	 */
	public final void forwardActivityResult(int requestCode, int resultCode, Intent data) {
		if (tabCenter == null)
			return;
		int currentTab = tabCenter.getCurrentTab();
		if (currentTab == 0) {
			if (bookForumView != null) {
				bookForumView.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			View tabView = tabCenter.getTabView(currentTab);
			if ((tabView instanceof com.jaltelio.QDReader.ui.view.ShareLoginLayout)) {
				com.jaltelio.QDReader.ui.view.ShareLoginLayout shareLayout = (com.jaltelio.QDReader.ui.view.ShareLoginLayout) tabView;
				if (shareLayout != null && shareLayout.weiboSso != null) {
					shareLayout.weiboSso.handleAuthResult(requestCode, resultCode,
							data);
					shareLayout.onLoginSuccess();
				}
			}
		}
	}

	/**
	 * Same routing as forwardActivityResult, but the forum view gets onCustomResult and the share
	 * layout handles the result itself.
	 */
	public final void forwardActivityResultAll(int requestCode, int resultCode, Intent data) {
		if (tabCenter == null)
			return;
		int currentTab = tabCenter.getCurrentTab();
		if (currentTab == 0) {
			if (bookForumView != null) {
				bookForumView.onCustomResult(requestCode, resultCode, data);
			}
		} else {
			View tabView = tabCenter.getTabView(currentTab);
			if ((tabView instanceof com.jaltelio.QDReader.ui.view.ShareLoginLayout)) {
				com.jaltelio.QDReader.ui.view.ShareLoginLayout shareLayout = (com.jaltelio.QDReader.ui.view.ShareLoginLayout) tabView;
				if (shareLayout != null) {
					shareLayout.handleAuthResult(requestCode, resultCode,
							data);
				}
			}
		}
	}

	public final void showPurchaseDialog(int monthTicketCount, String message, String hint) {
		// An absent setting defaults to "0", which means the dialog is shown; "1" in any letter
		// case means automatic submission.
		String settingAutoMonthTicket = com.jaltelio.QDReader.DataAccess.DataRequestHelper.getSettingOrDefault(
				activity.getDataStore(), "SettingAutoMonthTicket", "0");
		if (settingAutoMonthTicket.equalsIgnoreCase("1")) {
			// Tickets are given automatically: submit them with the fixed thank-you text
			String thanks = "世界上最快乐的事情，莫过于写书有订阅，天天有打赏，时时有月票，猫吃鱼，狗吃肉，奥特曼打小怪兽。在此鞠躬感谢同学的支持，谢谢您的月票，弱弱的再问一句，还有么？";
			if (activity.application.currentUser != null) {
				// Puts the current user's bookId in front of each occurrence of the addressee word
				// in the thanks text; the pattern has no regex metacharacters.
				thanks = thanks.replaceAll("同学", new StringBuilder(String.valueOf(activity.application.currentUser.bookId)).append("同学").toString());
			}
			// Submits right away as type "yp". The zeros and empty string fill fields a ticket
			// submit does not use, and bookType and loadingFlag are passed back unchanged.
			setData("yp", monthTicketCount, thanks, 0, 0, 0, "", bookType, loadingFlag);
			return;
		}

		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(10, 10, 10, 10);
		
		TextView messageView = new TextView(activity);
		messageView.setText(message);
		messageView.setTextSize(18);
		contentLayout.addView(messageView);
		
		CheckBox checkBox = new CheckBox(activity);
		checkBox.setText(hint);
		contentLayout.addView(checkBox);
		checkBox.setOnCheckedChangeListener(new AutoMonthTicketListener(this));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		
		// The confirm listener receives the ticket count it has to submit; the checkbox changes go
		// to AutoMonthTicketListener.
		TicketDialogClickListener ticketDialogListener = new TicketDialogClickListener(this, monthTicketCount);
		CancelClickListener cancelListener = new CancelClickListener(this);
		
		builder.setView(contentLayout);
		builder.setPositiveButton("确认", ticketDialogListener);
		builder.setNegativeButton("取消", cancelListener);
		builder.show();
	}


	/**
	 * The forum tab is always added first, followed by one tab per section whose Enable is 1, in a
	 * fixed order. A missing section or a null actionJson throws; the exception is caught and
	 * logged, and it stops any later tabs while keeping those already added.
	 */
	public final void loadActions() {
		try {
			int tabIndex = 0;
			bookForumView = new BookForumView(activity, bookId);
			tabCenter.addTab("书 评", bookForumView);
			
			ReaderCallbackAdapter callbackAdapter = new ReaderCallbackAdapter(this);
			Log.e("hudong", actionJson + ".");

			if (actionJson.getJSONObject("TuiJian").getInt("Enable") == 1) {
				recommendView = new RecommendTicketView(activity, callbackAdapter);
				recommendView.setBookId(bookId);
				tabCenter.addTab("推 荐", recommendView);
				tabIndex++;
			}
			if (actionJson.getJSONObject("YuePiao").getInt("Enable") == 1) {
				yuePiaoView = new com.jaltelio.QDReader.ui.view.RewardTicketView(activity, callbackAdapter);
				yuePiaoView.setMode(1);
				tabCenter.addTab("月 票", yuePiaoView);
				tabIndex++;
				ticketTabCount = tabIndex;
			}
			if (actionJson.getJSONObject("FenHongPiao").getInt("Enable") == 1) {
				// This replaces yuePiaoView if the month-ticket view was already built above.
				yuePiaoView = new com.jaltelio.QDReader.ui.view.RewardTicketView(activity, callbackAdapter);
				yuePiaoView.setMode(0);
				tabCenter.addTab("粉红票", yuePiaoView);
				tabIndex++;
				ticketTabCount = tabIndex;
			}
			if (actionJson.getJSONObject("DaShang").getInt("Enable") == 1) {
				ticketPanel = new com.jaltelio.QDReader.ui.view.RewardView(activity, callbackAdapter);
				tabCenter.addTab("打 赏", ticketPanel);
				tabIndex++;
				rewardTabCount = tabIndex;
			}
			if (actionJson.getJSONObject("PingJia").getInt("Enable") == 1) {
				reviewView = new com.jaltelio.QDReader.ui.view.RewardCoinView(activity, callbackAdapter);
				tabCenter.addTab("评 价", reviewView);
			}
			if (actionJson.getJSONObject("CuiGeng").getInt("Enable") == 1) {
				urgeView = new com.jaltelio.QDReader.ui.view.CashGiftView(activity, callbackAdapter);
				tabCenter.addTab("催 更", urgeView);
			}
			if (actionJson.getJSONObject("YinXiang").getInt("Enable") == 1) {
				impressView = new com.jaltelio.QDReader.ui.view.YinXiangView(activity, callbackAdapter);
				tabCenter.addTab("印 象", impressView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a new thread and overwrites loadThread without joining the old one, so
	 * joinLoadThreads waits only for the latest.
	 */
	public final void startLoading() {
		loadThread = new Thread(loadRunnable);
		loadThread.start();
	}
	
	/**
	 * The load thread is joined first and then the submit thread; both calls block the calling
	 * thread.
	 */
	public final void joinLoadThreads() {
		joinThread(loadThread);
		joinThread(pendingThread);
	}

	// Stores the submission values and sends them on a background thread
	public final void setData(String title, int totalCount, String bookname,
			int ticketTotal, int tabs, int ticketCount, String titleCopy, int type, int flag) {
		// The tabs are hidden and the loading layout shown until InteractionHandler handles the
		// result and shows them again.
		if (tabCenter != null) {
			tabCenter.setVisibility(View.GONE);
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		
		// Parameter and field names differ: bookname goes to dataSubtitle, totalCount to
		// rewardTotal, ticketTotal to monthTicketTotal and ticketCount to monthTicketCount.
		dataTitle = title;
		rewardTotal = totalCount;
		dataSubtitle = bookname;
		monthTicketTotal = ticketTotal;
		tabCount = tabs;
		monthTicketCount = ticketCount;
		dataTitleCopy = titleCopy;
		bookType = type;
		loadingFlag = flag;
		
		// The fields are written before start(), and Thread.start makes those writes visible to
		// the new thread.
		pendingThread = new Thread(showRunnable);
		pendingThread.start();
	}



	/**
	 * The context must be a BaseActivity or the cast fails. The handler binds to the looper of the
	 * constructing thread, and it and both runnables exist before startLoading runs at the end.
	 */
	public InteractionView(Context context, int forumId) {
		super(context);
		handler = new InteractionHandler(this);
		loadRunnable = new DataSyncRunnable(this);
		showRunnable = new ResultMessageRunnable(this);
		activity = (BaseActivity) context;
		bookId = forumId;
		presenter = null;

		// Read as an ARGB int, this value has an alpha byte of 0, so the colour is fully
		// transparent.
		setBackgroundColor(0xF5F5F5);
		setClickable(true);

		inflater = LayoutInflater.from(activity);
		RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(
				R.layout.interaction, null);
		addView(rootLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		TextView currentActionView = (TextView) rootLayout
				.findViewById(R.id.current_action);
		// Adds a line from activity.getRandomMingju() below the text the layout already holds.
		currentActionView.setText(new StringBuilder(currentActionView.getText().toString()).append("\n")
				.append(activity.getRandomMingju()).toString());

		loadingLayout = (LinearLayout) rootLayout
				.findViewById(R.id.interaction_loading);
		tabCenter = (DragableTabCenter) rootLayout
				.findViewById(R.id.interaction_main);
		tabCenter.setPageListener(new ViewActionDispatcher(this));
		// The detector feeds the tab-0 check in dispatchTouchEvent.
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));

		startLoading();
	}
}
