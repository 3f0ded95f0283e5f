/*
 * Builds a book voting panel: a list whose header holds ticket counts, rank, vote option rows and
 * a submit button, next to Sina and Tencent share icons. The constructor inflates both layouts,
 * shares one VoteClickListener across the option rows, links and submit button, and sets each
 * share icon bright or dark from stored tokens. updateTicketInfo then fills the header from the
 * data source's book JSON for the current mode. onStateChanged hands a vote log request to a
 * background HistoryLoader, and RewardTicketHandler, on a successful reply, stores the rows in
 * listData and calls updateAdapter.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The superclass supplies inflater, layoutParams, activity, dataSource, loginManager and
 * tencentWeibo, which are used here without being declared.
 */
public final class RewardTicketView extends ShareLoginLayout {
	RelativeLayout rootLayout;
	Handler handler;
	ListView listView;
	LinearLayout headerLayout;
	/**
	 * Vote log rows; this stays null until a successful reply sets it, and that null check is what
	 * lets onStateChanged start a load.
	 */
	JSONArray listData;
	JSONObject rewardJson;
	LinearLayout option1Layout;
	LinearLayout option2Layout;
	LinearLayout option3Layout;
	LinearLayout ticketLayout;
	TextView userNameText;
	TextView ticketCountText;
	TextView bookNameText;
	TextView authorText;
	TextView voteStatsText;
	TextView rankText;
	TextView aboutText;
	TextView submitButton;
	TextView editLink;
	TextView numText;
	TextView noRightText;
	EditText editText;
	/**
	 * Vote log request address, rebuilt by each onStateChanged call that starts a load.
	 */
	String url;
	VoteHistoryAdapter2 adapter;
	VoteLogLoader voteLogLoader;
	/**
	 * In updateTicketInfo, user types 0 and 3 mean no voting right.
	 */
	int userType;
	/**
	 * Tickets left, read from the current mode's JSON; the constructor also uses it to choose how
	 * many option rows to show.
	 */
	int ticketAvailable;
	/**
	 * Votes already cast this month; 5 or more disables submitting.
	 */
	int hadVoteCount; 
	/**
	 * 1 reads the YuePiao block and 0 reads the FenHongPiao block; any other value makes
	 * updateTicketInfo do nothing.
	 */
	int mode = 1;
	List items = new ArrayList();
	int pageIndex = 1;
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	private TextView qqButton;
	private TextView sinaButton;
	/**
	 * 1 while the Sina icon shows as bound (bright) and 0 otherwise; qqBound works the same way
	 * for Tencent.
	 */
	private int sinaBound;
	private int qqBound;

	public RewardTicketView(Context context, ItemDataSource dataSource) {
		super(context, dataSource);

		long sinaExpireTime = 0;
		long qqExpireTime = 0;
		String sinaToken = null;
		String qqToken = null;
		// Created first; it holds this view and writes listData back into it when a reply arrives.
		this.handler = new RewardTicketHandler(this);
		// 绑定显示设置

		this.rootLayout = (RelativeLayout) this.inflater.inflate(
				R.layout.interaction_ds, null);
		this.addView(this.rootLayout, layoutParams);

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		this.listView = (ListView) this.findViewById(R.id.dashang_list);

		this.headerLayout = (LinearLayout) this.inflater.inflate(
				R.layout.interaction_yp, null);
		// The header is attached before updateAdapter sets the adapter at the end of the
		// constructor, because older ListView versions reject headers added after setAdapter.
		this.listView.addHeaderView(headerLayout);

		this.aboutText = (TextView) this.headerLayout
				.findViewById(R.id.about_yp);
		this.userNameText = (TextView) this.headerLayout
				.findViewById(R.id.yp_user_name);
		this.ticketCountText = (TextView) this.headerLayout
				.findViewById(R.id.yp_count);
		this.authorText = (TextView) headerLayout.findViewById(R.id.book_author);
		this.bookNameText = (TextView) headerLayout.findViewById(R.id.book_name);
		this.voteStatsText = (TextView) headerLayout.findViewById(R.id.ticket_count);
		this.rankText = (TextView) headerLayout.findViewById(R.id.yp_paiming);
		this.editLink = (TextView) this.headerLayout.findViewById(R.id.yp_edit);
		this.editText = (EditText) this.headerLayout
				.findViewById(R.id.yp_edittext);
		this.numText = (TextView) headerLayout.findViewById(R.id.yp_num);
		this.firstImage = (ImageView) this.findViewById(R.id.image1);
		this.secondImage = (ImageView) this.findViewById(R.id.image2);
		this.thirdImage = (ImageView) this.findViewById(R.id.image3);
		this.option1Layout = (LinearLayout) this.findViewById(R.id.ds_layout1);
		this.option2Layout = (LinearLayout) this.findViewById(R.id.ds_layout2);
		this.option3Layout = (LinearLayout) this.findViewById(R.id.ds_layout3);
		this.ticketLayout = (LinearLayout) this.findViewById(R.id.yp_layout);
		this.noRightText = (TextView) this.findViewById(R.id.has_no_right);
		
		this.option1Layout.setEnabled(false);
		this.submitButton = (TextView) this.rootLayout
				.findViewById(R.id.ds_submit_btn);
				this.submitButton.setText("确认投票");
				
		
		// Row count follows ticketAvailable: 1 shows one option, 2 shows two, and 3 or more shows
		// all three plus the count; 0 or less hides the ticket rows entirely.
		if (ticketAvailable == 1) {
			this.option1Layout.setVisibility(View.VISIBLE);
			this.option2Layout.setVisibility(View.GONE);
			this.option3Layout.setVisibility(View.GONE);
		} else if (ticketAvailable == 2) {
			this.option1Layout.setVisibility(View.VISIBLE);
			this.option2Layout.setVisibility(View.VISIBLE);
			this.option3Layout.setVisibility(View.GONE);
		} else if (ticketAvailable > 2) {
			this.option1Layout.setVisibility(View.VISIBLE);
			this.option2Layout.setVisibility(View.VISIBLE);
			this.option3Layout.setVisibility(View.VISIBLE);
			this.numText.setText(ticketAvailable);
			
		} else {
			this.ticketLayout.setVisibility(View.GONE);
		}

		// One listener instance is shared by all six clickable views below, and it also receives
		// the input method manager.
		VoteClickListener clickListener = new VoteClickListener(this, imm);

		this.option1Layout.setOnClickListener(clickListener);
		this.option2Layout.setOnClickListener(clickListener);
		this.option3Layout.setOnClickListener(clickListener);
		this.editLink.setOnClickListener(clickListener);
		this.aboutText.setOnClickListener(clickListener);
		this.submitButton.setOnClickListener(clickListener);

		// 微博绑定状态读取
		// 有默认用户，并且已经过期，则显示灰色
		this.sinaButton = (TextView) this.findViewById(R.id.sina);
		// Stored Sina tokens are looked up by the login manager's bookId only when its file info
		// exists with a positive id; otherwise the token stays null and the icon goes dark.
		if (loginManager.fileInfo != null && loginManager.fileInfo.bookId > 0) {
			ItemSummary summary = activity.getDataStore().getUserTokens(
					loginManager.fileInfo.bookId);
			sinaToken = summary.sinaToken;
			sinaExpireTime = summary.sinaOverdueTime;
		}

		if (tencentWeibo.fileInfo != null && tencentWeibo.fileInfo.bookId > 0) {
			ItemSummary summary = activity.getDataStore().getUserTokens(
					tencentWeibo.fileInfo.bookId);
			qqToken = summary.tencentToken;
			qqExpireTime = summary.tencentOverdueTime;
		}

		// A Sina binding counts only with a non-empty token whose expiry, in epoch milliseconds,
		// is still ahead of now. For example, an expiry one second in the past gives the dark icon
		// and sinaBound 0.
		if (sinaToken != null && !"".equals(sinaToken)
				&& sinaExpireTime > System.currentTimeMillis()) {
			// The tag keeps the shown drawable's id on the button itself, alongside the sinaBound
			// flag.
			this.sinaButton.setTag(R.drawable.sina_small_icon_bright);
			this.sinaButton
					.setBackgroundResource(R.drawable.sina_small_icon_bright);
			sinaBound = 1;
		} else {
			this.sinaButton.setTag(R.drawable.sina_small_icon_dark);
			this.sinaButton
					.setBackgroundResource(R.drawable.sina_small_icon_dark);
			sinaBound = 0;
		}

		this.qqButton = (TextView) this.findViewById(R.id.qq);
		if (qqToken != null && !"".equals(qqToken)
				&& qqExpireTime > System.currentTimeMillis()) {
			this.qqButton.setTag(R.drawable.tencent_small_icon_bright);
			this.qqButton
					.setBackgroundResource(R.drawable.tencent_small_icon_bright);
			qqBound = 1;
		} else {
			this.qqButton.setTag(R.drawable.tencent_small_icon_dark);
			this.qqButton
					.setBackgroundResource(R.drawable.tencent_small_icon_dark);
			qqBound = 0;
		}

		this.sinaButton.setOnClickListener(new SinaClickListener(this));
		this.qqButton.setOnClickListener(new TencentClickListener(this));

		// Attaches the adapter now, after the header and before any vote log has loaded.
		updateAdapter();
	}

	/**
	 * These package-level static accessors let other classes read the private share buttons and
	 * flags, or clear the flags, by passing the view in.
	 */
	static TextView getSinaButton(RewardTicketView view) {
		return view.sinaButton;
	}

	static TextView getQqButton(RewardTicketView view) {
		return view.qqButton;
	}

	static int getSinaBound(RewardTicketView view) {
		return view.sinaBound;
	}

	static int getQqBound(RewardTicketView view) {
		return view.qqBound;
	}

	/**
	 * This only clears the flag; the icon and its tag keep showing the bound drawable.
	 */
	static void resetSinaBound(RewardTicketView view) {
		view.sinaBound = 0;
	}

	static void resetQqBound(RewardTicketView view) {
		view.qqBound = 0;
	}

	/**
	 * This only stores the mode; updateTicketInfo must be called afterwards to redraw for it.
	 */
	public final void setMode(int m) {
			this.mode = m;
	}
	
	/**
	 * Reads from dataSource.getBookData(). A missing key throws JSONException, which is logged and
	 * leaves the views filled only up to that point.
	 */
	public final void updateTicketInfo() {
		if(this.mode == 1){
		try {
			this.rewardJson = this.dataSource.getBookData().getJSONObject("YuePiao");
			userType = dataSource.getBookData().getInt("UserType");
			this.ticketAvailable = this.rewardJson.getInt("ticketAvailable");
			hadVoteCount =this.rewardJson.getInt("hadVoteCount");

			String logMonthPiao = "互动信息用户类型userType==="+userType;
			// User types 0 and 3 get the no-right notice and a help label on the submit button,
			// and the ticket rows are hidden.
			if(userType == 0||userType == 3){
				this.ticketLayout.setVisibility(View.GONE);
				this.noRightText.setVisibility(View.VISIBLE);
				this.submitButton.setText("如何获得月票投票权?");
			}else{
				// The checks run in order, so having no tickets left wins over the monthly limit:
				// 0 tickets with 5 votes cast shows the no-tickets label. Both cases grey out the
				// button and make it unclickable.
				if(ticketAvailable<=0){//月票没了
					this.ticketLayout.setVisibility(View.GONE);
					this.noRightText.setVisibility(View.GONE);
					this.submitButton.setText("月票没了,不能投了");
					this.submitButton.setTextColor(0xff333333);
					this.submitButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
					this.submitButton.setClickable(false);
				}else if(hadVoteCount>=5){//月票已投满
					this.ticketLayout.setVisibility(View.VISIBLE);
					this.noRightText.setVisibility(View.GONE);
					this.submitButton.setText("本月已投5张,下月再投吧");
					this.submitButton.setTextColor(0xff333333);
					this.submitButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
					this.submitButton.setClickable(false);
				}else{//正常
					// The normal state restores the white label, the buy-style background and
					// clickability, undoing an earlier disabled state on the same view.
					this.ticketLayout.setVisibility(View.VISIBLE);
					this.submitButton.setText("确认投票");
					this.submitButton.setTextColor(0xffffffff);
					this.noRightText.setVisibility(View.GONE);
					this.submitButton.setClickable(true);
					this.submitButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_unit_buy);

				}
			}

			Spanned temp;
			// The rank, for example 12, goes into an HTML fragment so that its number is coloured
			// #333333.
			temp = Html.fromHtml("月票榜第: <font color='#333333'>" + this.rewardJson.getInt("Rank") + "</font> 名");
			this.ticketCountText.setText("剩余月票:" + ticketAvailable + "张");
			this.userNameText.setText(dataSource.getBookData().optString("NickName"));

			this.authorText.setText("作者: " + dataSource.getBookData().optString("AuthorName") + "    " + dataSource.getBookData().optString("BookStatus"));
			this.bookNameText.setText(dataSource.getBookData().optString("BookName") + temp);
			this.voteStatsText.setText("本月:" + this.rewardJson.getInt("MonthCount") + "票      今天:" + this.rewardJson.getInt("TodayCount") + "票");
			// org.json returns the text "null" for a JSON null, so that string also hides the rank
			// row.
			if(this.rewardJson.getString("Differ") == null || "null".equals(this.rewardJson.getString("Differ"))) this.rankText.setVisibility(View.GONE);
			else {
				this.rankText.setText(this.rewardJson.getString("Differ"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}else if(this.mode == 0){
			try {
				// Pink ticket mode follows the same layout rules as mode 1 but reads FenHongPiao,
				// and it shows the book name without a rank.
				this.rewardJson = this.dataSource.getBookData().getJSONObject("FenHongPiao");
				userType = dataSource.getBookData().getInt("UserType");
				this.ticketAvailable = this.rewardJson.getInt("ticketAvailable");
				hadVoteCount =this.rewardJson.getInt("hadVoteCount");
				if(userType == 0||userType == 3){
					this.ticketLayout.setVisibility(View.GONE);
					this.noRightText.setVisibility(View.VISIBLE);
					this.submitButton.setText("如何获得月票投票权?");
					this.submitButton.setTextColor(0xffffffff);

				}else{
					if(ticketAvailable<=0){//月票没了
						this.ticketLayout.setVisibility(View.GONE);
						this.noRightText.setVisibility(View.GONE);
						this.submitButton.setText("月票没了,不能投了");
						this.submitButton.setTextColor(0xff333333);
						this.submitButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
						this.submitButton.setClickable(false);
					}else if(hadVoteCount>=5){//月票已投满
						this.ticketLayout.setVisibility(View.VISIBLE);
						this.noRightText.setVisibility(View.GONE);
						this.submitButton.setText("本月已投5张,下月再投吧");
						this.submitButton.setTextColor(0xff333333);
						this.submitButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_read);
						this.submitButton.setClickable(false);
					}else{//正常
						this.ticketLayout.setVisibility(View.VISIBLE);
						this.submitButton.setText("确认投票");
						this.noRightText.setVisibility(View.GONE);
						this.submitButton.setClickable(true);
						this.submitButton.setTextColor(0xffffffff);
						this.submitButton.setBackgroundResource(R.drawable.v3_bookstore_showbook_unit_buy);
					}
				}

				ticketAvailable = this.rewardJson.getInt("ticketAvailable");
				this.ticketCountText.setText("剩余粉红票:" + ticketAvailable + "张");
				this.userNameText.setText(dataSource.getBookData().optString("NickName"));
				this.authorText.setText("作者: " + dataSource.getBookData().optString("AuthorName") + "    " + dataSource.getBookData().optString("BookStatus"));
				this.bookNameText.setText(dataSource.getBookData().optString("BookName"));
				this.voteStatsText.setText("本月:" + this.rewardJson.getInt("MonthCount") + "票      今天:" + this.rewardJson.getInt("TodayCount") + "票");
				if(this.rewardJson.getString("Differ") == null || "null".equals(this.rewardJson.getString("Differ"))) this.rankText.setVisibility(View.GONE);
				else {
					this.rankText.setText(this.rewardJson.getString("Differ"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Marks Sina as bound in the icon, the tag and the flag; onLoginSuccess calls it.
	 */
	public final void bindSina() {
		this.sinaButton.setTag(R.drawable.sina_small_icon_bright);
		this.sinaButton.setBackgroundResource(R.drawable.sina_small_icon_bright);
		sinaBound = 1;
	}

	/**
	 * Does the same as bindSina for Tencent, and is called only when authorization reports
	 * success.
	 */
	public final void bindQq() {
		this.qqButton.setTag(R.drawable.tencent_small_icon_bright);
		this.qqButton.setBackgroundResource(R.drawable.tencent_small_icon_bright);
		qqBound = 1;
	}

	@Override
	public final void onLoginSuccess() {
		bindSina();
	}

	@Override
	public final void onAuthFinished(boolean result) {
		if (result) {
			bindQq();
		}
	}

	/**
	 * A load starts only while listData is null. A failed reply, or one without a Data array,
	 * leaves it null, so a later call tries again; the bookId goes into the query with action yp.
	 */
	@Override
	public final void onStateChanged(int bookId) {
		// loads the vote log only once
		if (listData == null) {
			// The loader is created once and reused on later attempts.
			if (voteLogLoader == null)
				voteLogLoader = new VoteLogLoader(activity);
			url = "http://api.example/BookStoreAPI/GetVoteLog.ashx?bookId="
					+ bookId + "&action=yp";
			Log.e("url", url + "");
			// The work is handed to the activity's background runner instead of running here.
			activity.runInBackground(new HistoryLoader(this));
		}

	}

	/**
	 * Creates the adapter once, re-attaches it on every call and then notifies it, so new listData
	 * shows whether or not the adapter already existed.
	 */
	void updateAdapter() {
		if (adapter == null) {
			adapter = new VoteHistoryAdapter2(this);
		}
		this.listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
