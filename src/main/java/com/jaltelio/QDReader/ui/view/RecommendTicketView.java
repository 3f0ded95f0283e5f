/*
 * Runs the recommend-ticket voting screen: a list with a RecommendTicketHeader on top, a commit
 * button and two share toggles. The constructor lights each share icon when a stored token for
 * that account is present and unexpired, and records the result in sinaSelected or qqSelected. On
 * commit, those flags and the header's selectedIndex go to dataSource.onItemAction. updateHeader
 * copies book JSON from the data source into the header's views. onStateChanged builds the
 * vote-log request and hands a VoteHistoryLoader to the activity's background runner.
 * VoteLogHandler, created in the constructor, stores loaded logs in voteLogs and rebinds the list.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendTicketView extends ShareLoginLayout implements View.OnClickListener
{
	BaseActivity activity2;
	int bookId;
	/**
	 * Handler's no-argument constructor binds to the current thread's Looper, so this view must be
	 * constructed on a Looper thread such as the UI thread.
	 */
	Handler handler;
	TextView commitButton;
	LinearLayout rootLayout;
	LayoutInflater inflater;

	ListView recordListView;

	RecommendTicketHeader headerView;
	JSONObject bookInfo;

	VoteHistoryAdapter3 recordAdapter;

	private TextView sinaText;
	/**
	 * 1 while the icon shows its bright drawable, 0 while dark; the value is passed unchanged to
	 * onItemAction on commit.
	 */
	private int sinaSelected;

	private TextView qqText;
	private int qqSelected;

	public RecommendTicketView(Context context, ItemDataSource dataSource)
	{
		super(context, dataSource);
		activity2 = (BaseActivity) context;

		handler = new VoteLogHandler(this);	

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		inflater = LayoutInflater.from(activity2);		
		rootLayout = (LinearLayout)inflater.inflate(R.layout.recommend_ticket_view, null);
		addView(rootLayout, params);

		recordListView = (ListView)rootLayout.findViewById(R.id.recommendticket_record_listview);
		commitButton = (TextView)rootLayout.findViewById(R.id.commit_btn);

		headerView = new RecommendTicketHeader(activity2);
		// The header is added before bindRecordAdapter sets the adapter at the end of the
		// constructor; older Android versions reject addHeaderView after setAdapter.
		recordListView.addHeaderView(headerView);

		sinaText = (TextView) rootLayout.findViewById(R.id.sina);
		ItemSummary data;
		String sinaToken = null;
		long sinaExpire = 0;
		// Tokens are read only when the inherited login object's fileInfo exists with a positive
		// bookId; otherwise the token stays null and the icon is shown dark.
		if (loginManager.fileInfo != null && loginManager.fileInfo.bookId > 0)
		{
			data = activity2.getDataStore().getUserTokens(loginManager.fileInfo.bookId);
			sinaToken = data.sinaToken;
			sinaExpire = data.sinaOverdueTime;
		}
		String qqToken = null;
		long qqExpire = 0;

		if (tencentWeibo.fileInfo != null && tencentWeibo.fileInfo.bookId > 0)
		{
			data = activity2.getDataStore().getUserTokens(tencentWeibo.fileInfo.bookId);
			qqToken = data.tencentToken;
			qqExpire = data.tencentOverdueTime;
		}

		// An icon is lit only when its token is non-null and non-empty and its expiry is strictly
		// in the future. A token expiring one hour from now lights it; an expiry equal to the
		// current time leaves it dark.
		if (sinaToken == null || "".equals(sinaToken) || sinaExpire <= System.currentTimeMillis())
		{
			// The tag mirrors the drawable id used as background, so the icon's state can be read
			// back from the view itself.
			sinaText.setTag(R.drawable.sina_small_icon_dark);
			sinaText.setBackgroundResource(R.drawable.sina_small_icon_dark);
			sinaSelected = 0;
		}
		else
		{
			sinaText.setTag(R.drawable.sina_small_icon_bright);
			sinaText.setBackgroundResource(R.drawable.sina_small_icon_bright);
			sinaSelected = 1;
		}

		qqText = (TextView) rootLayout.findViewById(R.id.qq);
		if (qqToken == null || "".equals(qqToken) || qqExpire <= System.currentTimeMillis())
		{
			qqText.setTag(R.drawable.tencent_small_icon_dark);
			qqText.setBackgroundResource(R.drawable.tencent_small_icon_dark);
			qqSelected = 0;
		}
		else
		{
			qqText.setTag(R.drawable.tencent_small_icon_bright);
			qqText.setBackgroundResource(R.drawable.tencent_small_icon_bright);
			qqSelected = 1;
		}

		sinaText.setOnClickListener(new ShareIconClickListener(this));

		qqText.setOnClickListener(new TencentIconClickListener(this));

		commitButton.setOnClickListener(this);

		bindRecordAdapter();
	}

	// accessors for the icon click listeners
	static TextView getSinaText(RecommendTicketView view)
	{
		return view.sinaText;
	}

	static TextView getQqText(RecommendTicketView view)
	{
		return view.qqText;
	}

	/**
	 * Only the flag is reset; the icon's tag and background are left as they were.
	 */
	static void clearSinaSelected(RecommendTicketView view)
	{
		view.sinaSelected = 0;
	}

	static void clearQqSelected(RecommendTicketView view)
	{
		view.qqSelected = 0;
	}

	public final void setBookId(int bookId)
	{
		this.bookId = bookId;
	}

	/**
	 * Tag, background and flag are always set together here so the visible icon and the submitted
	 * flag agree.
	 */
	public final void activateSinaIcon()
	{
		sinaText.setTag(R.drawable.sina_small_icon_bright);
		sinaText.setBackgroundResource(R.drawable.sina_small_icon_bright);
		sinaSelected = 1;
	}

	public final void activateQqIcon()
	{
		qqText.setTag(R.drawable.tencent_small_icon_bright);
		qqText.setBackgroundResource(R.drawable.tencent_small_icon_bright);
		qqSelected = 1;
	}

	@Override
	public final void onClick(View v)
	{
		if (v.getId() == R.id.commit_btn)
		{
			String content = "";
			// Holds 1 to 4, or 0 for the header's fifth row; the header constructor sets it to 1,
			// so -1 appears only if the field is set back externally.
			int count = headerView.selectedIndex;
			if (count == -1)
			{
				Toast.makeText(activity2, "请先选择投票按钮,再来投票", Toast.LENGTH_LONG).show();
			}
			else
			{
				if (dataSource != null)
				{
					// Apart from the count and the two share flags, every argument is fixed.
					// Nothing is sent when dataSource is null.
					dataSource.onItemAction("tj", count, content, 0, 0, 0, "", sinaSelected, qqSelected);
					Log.e("count", String.valueOf(count));
				}
			}
		}
	}

	@Override
	public final void onLoginSuccess()
	{
		// The Sina icon is lit on any login success, while the Tencent icon below is lit only when
		// authorisation reports success.
		activateSinaIcon();
	}

	@Override
	public final void onAuthFinished(boolean success)
	{
		if (success)
			activateQqIcon();
	}

	/**
	 * Writes straight into the header's package-private fields. dataSource is dereferenced before
	 * any null check, so it must be set. optInt yields 0 for a missing key; for example,
	 * ticketAvailableMain of 3 shows the main label with a red 3. If TuiJian is absent, the five
	 * count fields keep whatever text they had.
	 */
	public final void updateHeader()
	{
		bookInfo = dataSource.getBookData();
		if (headerView != null)
		{	
			RecommendTicketHeader header = headerView;
			header.ticketInfo = bookInfo;
			if (header.ticketInfo != null)
			{
				header.userNameText.setText(header.ticketInfo.optString("NickName"));
				if (header.ticketInfo.has("TuiJian"))
				{
					JSONObject ticket = header.ticketInfo.optJSONObject("TuiJian");
					header.qidianTicketCountText.setText(Html.fromHtml("云阅推荐票<font color='red'>"
							+ ticket.optInt("ticketAvailableMain") + "</font>张"));
					header.girlTicketCountText.setText(Html.fromHtml("女生推荐票<font color='red'>"
							+ ticket.optInt("ticketAvallableMM") + "</font>张"));
					header.wenxueTicketCountText.setText(Html.fromHtml("文学推荐票<font color='red'>"
							+ ticket.optInt("ticketAvallableWX") + "</font>张"));
					header.monthTicketCountText.setText("本月: " + ticket.optInt("VoteMonth") + "票");
					header.todayTicketCountText.setText("本周: " + ticket.optInt("VoteWeek") + "票");
				}
				header.bookNameText.setText(header.ticketInfo.optString("BookName"));
				// These two fields are hidden on every update that has book data.
				header.monthTopText.setVisibility(View.GONE);
				header.authorText.setText("作者: " + header.ticketInfo.optString("AuthorName"));
				header.statusText.setText(header.ticketInfo.optString("BookStatus"));
				header.otherDescriptionText.setVisibility(View.GONE);
			}
		}
	}

	JSONArray voteLogs;
	String voteLogUrl = null;
	VoteLogLoader voteLogLoader = null;

	/**
	 * The loader is created once and reused. The request URL is rebuilt on every call from the
	 * given bookId, and the fetch runs through the activity's runInBackground.
	 */
	@Override
	public final void onStateChanged(int bookId)
	{
		if (voteLogLoader == null)
		{
			voteLogLoader = new VoteLogLoader(activity2);
		}
		voteLogUrl = "http://4.if.reader.example/BookStoreAPI/GetVoteLog.ashx?bookId=" + bookId + "&action=tj";
		String logMessage = "推荐票投票记录请求的URL--->>" + voteLogUrl;
		activity2.runInBackground(new VoteHistoryLoader(this));
	}

	/**
	 * The adapter is created only once; later calls set it again and notify it so the list
	 * redraws.
	 */
	private void bindRecordAdapter()
	{
		if (recordAdapter == null)
		{
			recordAdapter = new VoteHistoryAdapter3(this);
		}

		recordListView.setAdapter(recordAdapter);
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * Static entry point that lets VoteLogHandler rebind the list after storing new logs.
	 */
	static void refreshRecordAdapter(RecommendTicketView view)
	{
		view.bindRecordAdapter();
	}	

	
}
