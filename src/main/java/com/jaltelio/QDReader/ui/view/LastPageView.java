/*
 * Builds the end-of-book screen: a related-book list whose header shows the book's details,
 * tipping and ticket counts, an update-notice checkbox and an auto-buy checkbox. The constructor
 * inflates the header and wires both shared listeners. loadTab then fetches book info and user
 * settings in the background. bindBookInfo fills the header only once both JSON objects are
 * present. switchTab points the list at one of three sources and marks the chosen tab's label.
 * Update-notice changes go to the activity's book record and data store.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.net.ImageLoader;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.ui.InteractionActivity;
import com.jaltelio.QDReader.ui.v3.ShowBookLastPageActivity;
import com.jaltelio.QDReader.ui.v3.view.DownLoadAppView;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

public final class LastPageView extends LinearLayout {
	VoteLogLoader bookInfoLoader;
	Thread loadThread;
	/**
	 * Stays null until the background info task fills it. bindBookInfo and tab 2 of switchTab both
	 * read it.
	 */
	JSONObject bookInfo;
	/**
	 * Copied from userSettings "IsAutoBuy" in bindBookInfo; a value of 1 means the auto-buy box is
	 * checked.
	 */
	int autoBuyState;
	/**
	 * Null until loaded. loadTab uses null here to decide whether the settings task must run.
	 */
	JSONObject userSettings;
	int bookId = 0;
	boolean isLoading = false;
	/**
	 * Holds 0 for related books, 1 for the author's books and 2 for books in the same category, as
	 * handled in switchTab.
	 */
	int currentTab = 0;
	/**
	 * A single listener serves both checkboxes, so it must tell them apart by the view it
	 * receives.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener = new SwitchCheckedListener(this);
	View.OnClickListener clickListener = new ShowBookClickListener(this);
	Handler handler = new PageInfoHandler(this);

	ShowBookLastPageActivity activity;
	BookStore_BookList relatedBookList;
	LayoutInflater inflater;
	LinearLayout headerView;
	LinearLayout updateNotifyLayout;
	LinearLayout noticeLayout;
	LinearLayout dashangLayout;
	LinearLayout toupiaoLayout;
	LinearLayout autoBuyLayout;
	DownLoadAppView downLoadAppView;
	TextView bookNameView;
	TextView bookKindView;
	TextView authorView;
	TextView cuigengTodayView;
	TextView cuigengYesterdayView;
	TextView dashangWeekView;
	TextView dashangTodayView;
	TextView toupiaoWeekView;
	TextView toupiaoTodayView;
	TextView moreView;
	TextView similarView;
	TextView authorBooksView;
	TextView categoryView;
	LinearLayout dashangButtonLayout;
	LinearLayout toupiaoButtonLayout;
	ImageView coverImage;
	ImageView vipImage;
	CheckBox updateNoticeCheckBox;
	CheckBox autoBuyCheckBox;
	TextView titleView;
	TextView updateNoticeTextView;
	TextView autoBuyTextView;
	AdView adView;
	private ImageLoader coverLoader;

	public LastPageView(Context context, int bookId) {
		super(context);
		// The context must be a ShowBookLastPageActivity; any other context makes this cast throw.
		this.activity = (ShowBookLastPageActivity) context;
		this.bookId = bookId;
		coverLoader = new ImageLoader(activity);
		relatedBookList = new BookStore_BookList(activity);
		// Tags the list's requests with this book's id under the "LastPage" key.
		relatedBookList.putParam("LastPage", String.valueOf(bookId));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(this.relatedBookList, params);

		this.inflater = LayoutInflater.from(activity);
		this.headerView = (LinearLayout) this.inflater.inflate(
				R.layout.showbook_lastpage_view, null);
		// As a list header, the details scroll together with the related books instead of staying
		// fixed above them.
		this.relatedBookList.listView.addHeaderView(headerView);
		this.updateNotifyLayout = (LinearLayout) this.headerView
				.findViewById(R.id.lastpage_update_notify_layout);
		this.noticeLayout = (LinearLayout) this.headerView
				.findViewById(R.id.showbook_notice);
		this.dashangLayout = (LinearLayout) this.headerView
				.findViewById(R.id.dashang_layout);
		this.toupiaoLayout = (LinearLayout) this.headerView
				.findViewById(R.id.toupiao_layout);
		this.autoBuyLayout = (LinearLayout) this.headerView
				.findViewById(R.id.auto_buy_layout);
		this.downLoadAppView = (DownLoadAppView) this.headerView
				.findViewById(R.id.down_load_view);
		this.bookNameView = (TextView) this.headerView
				.findViewById(R.id.bookstore_showbook_bookname);
		this.bookKindView = (TextView) this.headerView
				.findViewById(R.id.bookstore_showbook_kind);
		this.authorView = (TextView) this.headerView
				.findViewById(R.id.bookstore_showbook_author);
		this.cuigengTodayView = (TextView) this.headerView
				.findViewById(R.id.cuigeng_persons_today);
		this.cuigengYesterdayView = (TextView) this.headerView
				.findViewById(R.id.cuigeng_persons_yestoday);

		this.dashangWeekView = (TextView) this.headerView
				.findViewById(R.id.dashang_persons_week);
		this.dashangTodayView = (TextView) this.headerView
				.findViewById(R.id.dashang_persons_today);
		this.toupiaoWeekView = (TextView) this.headerView
				.findViewById(R.id.toupiao_persons_week);
		this.toupiaoTodayView = (TextView) this.headerView
				.findViewById(R.id.toupiao_persons_today);
		this.moreView = (TextView) this.headerView
				.findViewById(R.id.bookstore_showbook_more);
		this.similarView = (TextView) this.headerView
				.findViewById(R.id.bookstore_showbook_similar);
		this.authorBooksView = (TextView) this.headerView
				.findViewById(R.id.bookstore_author_writed_books);
		this.categoryView = (TextView) this.headerView
				.findViewById(R.id.bookstore_showbook_category);
		this.dashangButtonLayout = (LinearLayout) this.headerView
				.findViewById(R.id.showbook_lastpage_dashang);
		this.toupiaoButtonLayout = (LinearLayout) this.headerView
				.findViewById(R.id.showbook_lastpage_toupiao);
		this.coverImage = (ImageView) this.headerView
				.findViewById(R.id.bookstore_showbook_img);
		this.vipImage = (ImageView) this.headerView
				.findViewById(R.id.bookstore_showbook_vip);
		this.updateNoticeCheckBox = (CheckBox) this.headerView
				.findViewById(R.id.update_notice_cbx);
		this.autoBuyCheckBox = (CheckBox) this.headerView
				.findViewById(R.id.auto_buy_cbx);
		this.titleView = (TextView) this.headerView
				.findViewById(R.id.lastpage_title);
		this.updateNoticeTextView = (TextView) this.headerView
				.findViewById(R.id.update_notice_txt);
		this.autoBuyTextView = (TextView) this.headerView
				.findViewById(R.id.auto_buy_txt);

		this.adView = (AdView) this.headerView
				.findViewById(R.id.bookstore_showbook_ad);
		this.adView.setPositionMark("lastpage");
		this.coverImage.setOnClickListener(clickListener);
		this.dashangButtonLayout.setOnClickListener(clickListener);
		this.toupiaoButtonLayout.setOnClickListener(clickListener);
		this.moreView.setOnClickListener(clickListener);
		this.similarView.setOnClickListener(clickListener);
		this.authorBooksView.setOnClickListener(clickListener);
		this.categoryView.setOnClickListener(clickListener);
		this.updateNoticeCheckBox.setOnCheckedChangeListener(checkedListener);
		this.autoBuyCheckBox.setOnCheckedChangeListener(checkedListener);
		this.updateNoticeTextView.setOnClickListener(clickListener);
		this.autoBuyTextView.setOnClickListener(clickListener);
		// The checked listener is already attached at this point, so a state change made here is
		// delivered to checkedListener. bindBookInfo, by contrast, detaches its listener around
		// the auto-buy box.
		if(activity.book.updateNotify==1){
			updateNoticeCheckBox.setChecked(true);
		}else{
			updateNoticeCheckBox.setChecked(false);
		}
	}
	
  	/**
  	 * Each call replaces the stored reference with a new thread running AutoBuySettingTask; an
  	 * earlier thread is not stopped.
  	 */
  	static void startLoadThread(LastPageView view)
    {
      view.loadThread=new Thread(new AutoBuySettingTask(view));
      view.loadThread.start();
    }

	/**
	 * Acts only when the flag is 0, so a repeated call shows no second toast and writes nothing.
	 * The in-memory flag is changed first, so the store receives the new value 1.
	 */
	public final void enableUpdateNotify() {
		if(activity.book.updateNotify==0){
			activity.book.updateNotify=1;
			activity.toastHelper.showToast(activity, "设置更新提醒成功，您可以在更多设置中取消", Toast.LENGTH_LONG);
			activity.trackCmfu("LastPageView",String.valueOf(activity.book.qdBookId),"","SetUpdateNotify",String.valueOf(activity.book.qdBookId),"");
			activity.getDataStore().updateUpdateNotify(activity.book.bookId, activity.book.updateNotify);
		}
	}

	/**
	 * Mirror of enableUpdateNotify: it does nothing unless the flag is 1, then persists 0.
	 */
	public final void disableUpdateNotify() {
		if(activity.book.updateNotify==1){
			activity.book.updateNotify=0;
			activity.toastHelper.showToast(activity, "取消更新提醒成功", Toast.LENGTH_LONG);
			activity.trackCmfu("LastPageView",String.valueOf(activity.book.qdBookId),"","CancelUpdateNotify",String.valueOf(activity.book.qdBookId),"");
			activity.getDataStore().updateUpdateNotify(activity.book.bookId, activity.book.updateNotify);
		}
	}
	
	public final void openInteraction(String requestPage) {
		Intent localIntent = new Intent(activity,
				InteractionActivity.class);
		// Sends the bookId field, which loadTab may have replaced since construction.
		localIntent.putExtra("qdbookid", bookId);
		localIntent.putExtra("requestPage", requestPage);
		activity.startActivity(localIntent);
	}

	/**
	 * Only missing data is fetched. Once both bookInfo and userSettings are loaded, a further call
	 * only reloads the ads. The two tasks may finish in either order, because bindBookInfo waits
	 * until both are set.
	 */
	public final void loadTab(int bookId) {
		this.bookId = bookId;
		if (bookInfoLoader == null) {
			bookInfoLoader = new VoteLogLoader(activity);
		}
		if (bookInfo == null) {
			activity.runInBackground(new LastPageInfoTask(this));
		}
		if (userSettings == null) {
			activity.runInBackground(new AutoBuyInfoTask(this));
		}
		adView.loadAds();
	}

	/**
	 * Everything runs inside one try block. A missing key makes getBoolean, getInt, getLong or
	 * getString throw, and binding then stops at that point. Views set before the bad key keep
	 * their new values, while later ones keep their old values.
	 */
	static void bindBookInfo(LastPageView view) {
		if (view.bookInfo == null) {
			return;
		}
		try {
			// both the book info and the user settings must be loaded
			if (view.userSettings == null) {
				return;
			}
			// BookStatus is optional. Without it, the update-notify row and the title keep
			// whatever they showed before.
			if (view.bookInfo.has("BookStatus")) {
				if (view.bookInfo.getString("BookStatus").equals("已经完本")
						|| view.bookInfo.getString("BookStatus").equals("已完成")) {
					view.updateNotifyLayout.setVisibility(View.GONE);
					view.titleView
							.setText(view.activity
									.getResources()
									.getString(
											R.string.lastpage_bookstatus_finished));
				} else {
					view.updateNotifyLayout.setVisibility(View.VISIBLE);
					view.titleView
							.setText(view.activity
									.getResources()
									.getString(
											R.string.lastpage_bookstatus_newbook));
				}
			}

			if (view.bookInfo.getBoolean("HasDaShang")) {
				view.dashangLayout.setVisibility(View.VISIBLE);
			} else {
				view.dashangLayout.setVisibility(View.GONE);
			}
			if (view.bookInfo.getBoolean("HasMonthTicket")) {
				view.toupiaoLayout.setVisibility(View.VISIBLE);
			} else {
				view.toupiaoLayout.setVisibility(View.GONE);
			}
			view.bookNameView.setText(view.bookInfo.getString("BookName"));
			view.bookKindView.setText(view.bookInfo.getString("ChannelName"));
			view.authorView.setText("作者:"
					+ view.bookInfo.getString("AuthorName"));
			// A cover is fetched by the JSON BookId only when ImageStatus is 1; any other value
			// shows the bundled default cover.
			if (view.bookInfo.getInt("ImageStatus") == 1) {
				view.coverLoader.loadCover(view.bookInfo.getInt("BookId"), view.coverImage);
			} else {
				view.coverImage.setImageResource(R.drawable.defaultcover);
			}
			if (view.bookInfo.getInt("IsVip") == 1) {
				view.vipImage.setVisibility(View.VISIBLE);
			} else {
				view.vipImage.setVisibility(View.GONE);
			}
			// For VIP books the notice text ends with a connecting word, so it reads on into the
			// auto-buy row that becomes visible.
			if (view.bookInfo.getInt("IsVip") == 1) {
				view.autoBuyLayout.setVisibility(View.VISIBLE);
				view.updateNoticeTextView.setText("请通知我，或");
			} else {
				view.autoBuyLayout.setVisibility(View.GONE);
				view.updateNoticeTextView.setText("请通知我");
			}
			view.autoBuyState = view.userSettings.getInt("IsAutoBuy");
			// The listener is removed while the box is set from server data, so the load itself is
			// not treated as a user change. For example, IsAutoBuy = 1 checks the box silently,
			// and the listener is then reattached.
			view.autoBuyCheckBox.setOnCheckedChangeListener(null);
			view.autoBuyCheckBox.setChecked((view.autoBuyState == 1));
			view.autoBuyCheckBox
					.setOnCheckedChangeListener(view.checkedListener);

			view.categoryView.setText(view.bookInfo.getString("CategoryName"));
			// Html.fromHtml renders only the count in the font color; for example DaShangWeek = 12
			// puts a colored "12" between the two labels.
			view.dashangWeekView.setText(Html
					.fromHtml("本周打赏:<font color='#336699'>"
							+ view.bookInfo.getLong("DaShangWeek")
							+ "</font>人"));
			view.dashangTodayView.setText(Html
					.fromHtml("今日:<font color='#336699'>"
							+ view.bookInfo.getLong("DaShangToday")
							+ "</font>人"));
			view.toupiaoWeekView.setText(Html
					.fromHtml("本月投票:<font color='#336699'>"
							+ view.bookInfo.getLong("MonthTicketTotal")
							+ "</font>票"));
			view.toupiaoTodayView.setText(Html
					.fromHtml("今日:<font color='#336699'>"
							+ view.bookInfo.getLong("MonthTicketToday")
							+ "</font>票"));
			// The list is pointed at the related-books address with bookId appended, for example
			// BookId=1234. It is then emptied and loading starts, so old rows do not mix with the
			// new results.
			view.relatedBookList
					.loadUrl(
							"http://4.if.bookstore.example/BookStoreAPI/GetRelatedBooks.ashx?BookId="
									+ view.bookId, null);
			view.relatedBookList.clearItems();
			view.relatedBookList.startLoading();
			view.downLoadAppView.updateDownloadState("LastPage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values other than 0, 1 or 2 only set currentTab and hasMore, and leave the list and the
	 * labels unchanged. In each handled case the chosen tab's label is disabled and given the
	 * first color, while the other two stay enabled with the second color.
	 */
	static void switchTab(LastPageView view, int tab) {
		view.currentTab = tab;
		// Reset because the new source starts from its first page.
		view.relatedBookList.hasMore = true;
		if (view.currentTab == 0) {
			view.relatedBookList
					.loadUrl(
							"http://4.if.bookstore.example/BookStoreAPI/GetRelatedBooks.ashx?BookId="
									+ view.bookId, null);
			view.relatedBookList.clearItems();
			view.relatedBookList.setMoreEnabled(true);
			view.moreView.setEnabled(false);
			view.similarView.setEnabled(true);
			view.authorBooksView.setEnabled(true);
			view.moreView.setTextColor(-16777216);
			view.similarView.setTextColor(-12303292);
			view.authorBooksView.setTextColor(-12303292);
		} else if (view.currentTab == 1) {
			try {
				view.relatedBookList
						.loadUrl(
								"http://4.if.bookstore.example/BookStoreAPI/GetAuthorBooks.ashx?BookId="
										+ view.bookId, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.relatedBookList.clearItems();
			view.relatedBookList.setMoreEnabled(true);
			view.moreView.setEnabled(true);
			view.similarView.setEnabled(true);
			view.authorBooksView.setEnabled(false);
			view.moreView.setTextColor(-12303292);
			view.similarView.setTextColor(-12303292);
			view.authorBooksView.setTextColor(-16777216);
		} else if (view.currentTab == 2) {
			// This tab needs the category id from bookInfo. If bookInfo is null or lacks
			// CategoryId, the exception is caught and no new address is set. The list is still
			// cleared and the labels still switch.
			try {
				view.relatedBookList
						.loadUrl(
								"http://4.if.bookstore.example/BookStoreAPI/GetRecommendDetail.ashx?GroupId=129&ChannelId="
										+ view.bookInfo.getString("CategoryId"), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			view.relatedBookList.clearItems();
			view.relatedBookList.setMoreEnabled(true);
			view.moreView.setEnabled(true);
			view.similarView.setEnabled(false);
			view.authorBooksView.setEnabled(true);
			view.moreView.setTextColor(-12303292);
			view.similarView.setTextColor(-16777216);
			view.authorBooksView.setTextColor(-12303292);
		}
	}
}
