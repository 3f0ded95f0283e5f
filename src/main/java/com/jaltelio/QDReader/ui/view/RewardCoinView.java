/*
 * Builds the reward panel: it inflates its layout, wires the coin-count and ticket-type options to
 * one RewardCoinClickListener, and shows the Sina and Tencent share icons bright or dark. An icon
 * is bright when a stored token for it is present and unexpired. That share state lives in
 * sinaActive and qqActive (1 or 0), which package-level static accessors expose to other classes.
 * Login and auth callbacks turn the flags on later. showTicketInfo fills the user name and the
 * ticket and balance line from the data source's book data, so that data must be loaded before it
 * is called.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardCoinView extends ShareLoginLayout {
	RelativeLayout rootLayout;
	TextView countText;
	TextView balanceText;
	TextView userNameText;
	Button submitButton;
	Spinner countSpinner;
	ImageView coinIcon1, coinIcon2, coinIcon3, coinIcon4, coinIcon5, coinIcon6, coinIcon7, coinIcon8;
	LinearLayout coinLayout1, coinLayout2, coinLayout3, coinLayout4, coinLayout5, coinLayout6, coinLayout7, coinLayout8;

	/**
	 * Selected count, 1 to 5. It starts at 5, matching the fifth option being disabled in the
	 * constructor.
	 */
	int coinCount;
	/**
	 * Selected ticket type, one of 1, 2 or 5. It starts at 1, matching the sixth layout being
	 * disabled.
	 */
	int ticketType;
	/**
	 * The "PingJia" object last read by showTicketInfo.
	 */
	JSONObject pingJiaInfo;
	BaseApplication app;

	/**
	 * These static accessors let other classes in this package read and reset the private share
	 * fields; RewardCoinClickListener reads the two active flags when submitting.
	 */
	static TextView getSinaText(RewardCoinView view) {
		return view.sinaText;
	}

	static TextView getQqText(RewardCoinView view) {
		return view.qqText;
	}

	static void clearSinaActive(RewardCoinView view) {
		view.sinaActive = 0;
	}

	static int getSinaActive(RewardCoinView view) {
		return view.sinaActive;
	}

	static int getQqActive(RewardCoinView view) {
		return view.qqActive;
	}

	static void clearQqActive(RewardCoinView view) {
		view.qqActive = 0;
	}

	/**
	 * Order matters here: the inflated layout must be added before findViewById on this view can
	 * reach the share icons, and the defaults set first must agree with the layouts disabled
	 * further down.
	 */
	public RewardCoinView(final Context context, final ItemDataSource connector) {
		super(context, connector);
		ticketType = 1;
		coinCount = 5;
		// Inflated without a parent, then attached using the inherited layoutParams.
		rootLayout = (RelativeLayout) this.inflater.inflate(R.layout.interaction_pj, null);
		app = (BaseApplication) activity.getApplication();
		addView(rootLayout, layoutParams);

		sinaText = (TextView) this.findViewById(R.id.sina);
		String sinaToken = null;
		String qqToken = null;
		long sinaTokenExpire = 0, qqTokenExpire = 0;
		// A token is looked up only when the manager has file info with a positive bookId.
		// Otherwise the token stays null and the icon ends up dark.
		if (loginManager.fileInfo != null && loginManager.fileInfo.bookId > 0) {
			final ItemSummary summary = activity.getDataStore()
					.getUserTokens(loginManager.fileInfo.bookId);
			sinaToken = summary.sinaToken;
			sinaTokenExpire = summary.sinaOverdueTime;
		}
		if (tencentWeibo.fileInfo != null && tencentWeibo.fileInfo.bookId > 0) {
			final ItemSummary summary = activity.getDataStore().getUserTokens(tencentWeibo.fileInfo.bookId);
			qqToken = summary.tencentToken;
			qqTokenExpire = summary.tencentOverdueTime;
		}
		// An icon is bright only if its token is non-empty and its expiry, compared as
		// milliseconds, lies after the current time. The tag holds the same drawable id as the
		// background.
		if (sinaToken != null && !"".equals(sinaToken)
				&& sinaTokenExpire > System.currentTimeMillis()) {
			this.sinaText.setTag(R.drawable.sina_small_icon_bright);
			this.sinaText.setBackgroundResource(R.drawable.sina_small_icon_bright);
			this.sinaActive = 1;
		} else {
			this.sinaText.setTag(R.drawable.sina_small_icon_dark);
			this.sinaText.setBackgroundResource(R.drawable.sina_small_icon_dark);
			this.sinaActive = 0;
		}
		this.qqText = (TextView) this.findViewById(R.id.qq);
		if (qqToken != null && !"".equals(qqToken)
				&& qqTokenExpire > System.currentTimeMillis()) {
			this.qqText.setTag(R.drawable.tencent_small_icon_bright);
			this.qqText.setBackgroundResource(R.drawable.tencent_small_icon_bright);
			this.qqActive = 1;
		} else {
			this.qqText.setTag(R.drawable.tencent_small_icon_dark);
			this.qqText.setBackgroundResource(R.drawable.tencent_small_icon_dark);
			this.qqActive = 0;
		}
		this.sinaText.setOnClickListener(new SinaShareClickListener2(this));
		this.qqText.setOnClickListener(new TencentShareClickListener2(this));
		// The spinner's choices come from the interaction_pj_count string array.
		countSpinner = (Spinner) this.rootLayout.findViewById(R.id.interaction_pj_spinner_count);
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				activity, R.array.interaction_pj_count,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countSpinner.setAdapter(adapter);
		countText = (TextView) this.rootLayout.findViewById(R.id.interaction_pj_count);
		submitButton = (Button) this.rootLayout.findViewById(R.id.ds_submit_btn);
		userNameText = (TextView) this.rootLayout.findViewById(R.id.pj_user_name);
		balanceText = (TextView) this.rootLayout.findViewById(R.id.pj_user_balance);
		coinIcon1 = (ImageView) this.rootLayout.findViewById(R.id.image1);
		coinIcon2 = (ImageView) this.rootLayout.findViewById(R.id.image2);
		coinIcon3 = (ImageView) this.rootLayout.findViewById(R.id.image3);
		coinIcon4 = (ImageView) this.rootLayout.findViewById(R.id.image4);
		coinIcon5 = (ImageView) this.rootLayout.findViewById(R.id.image5);
		coinIcon6 = (ImageView) this.rootLayout.findViewById(R.id.image6);
		coinIcon7 = (ImageView) this.rootLayout.findViewById(R.id.image7);
		coinIcon8 = (ImageView) this.rootLayout.findViewById(R.id.image8);
		coinLayout1 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout1);
		coinLayout2 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout2);
		coinLayout3 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout3);
		coinLayout4 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout4);
		coinLayout5 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout5);
		coinLayout6 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout6);
		coinLayout7 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout7);
		coinLayout8 = (LinearLayout) this.rootLayout.findViewById(R.id.ds_layout8);
		// Disabled up front because coinCount 5 and ticketType 1 are the preselected defaults.
		coinLayout5.setEnabled(false);
		coinLayout6.setEnabled(false);
		
		RewardCoinClickListener myOnClickListener = new RewardCoinClickListener(this);
		coinLayout1.setOnClickListener(myOnClickListener);
		coinLayout2.setOnClickListener(myOnClickListener);
		coinLayout3.setOnClickListener(myOnClickListener);
		coinLayout4.setOnClickListener(myOnClickListener);
		coinLayout5.setOnClickListener(myOnClickListener);
		coinLayout6.setOnClickListener(myOnClickListener);
		coinLayout7.setOnClickListener(myOnClickListener);
		coinLayout8.setOnClickListener(myOnClickListener);
		submitButton.setOnClickListener(myOnClickListener);
	}

	/**
	 * Reads the "PingJia" object from book data and shows the nick name plus one line with the
	 * available tickets and the balance, both numbers in red via Html.fromHtml. With
	 * ticketAvailable 3 and balance 120, both text views show 3 and 120 in red. A missing PingJia,
	 * ticketAvailable or balance throws JSONException, which is printed, and any view already set
	 * keeps its new text.
	 */
	public final void showTicketInfo() {
		try {
			pingJiaInfo = dataSource.getBookData().getJSONObject("PingJia");
			userNameText
					.setText(dataSource.getBookData().optString("NickName"));
			String text = "剩余评价票:<font color='#CC0000'>"
					+ pingJiaInfo.getInt("ticketAvailable")
					+ "</font> 张      余额:<font color='#CC0000'>"
					+ pingJiaInfo.getInt("balance")
					+ "</font> 起点币";
			Spanned sp = Html.fromHtml(text);
			this.balanceText.setText(sp);
			this.countText.setText(sp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private TextView sinaText;
	/**
	 * 1 when the Sina icon is bright, 0 otherwise; this value is passed to the data source on
	 * submit.
	 */
	private int sinaActive;
	private TextView qqText;
	private int qqActive;

	/**
	 * Only a successful auth brightens the QQ icon; a failed one leaves its state as it was.
	 */
	@Override
	public final void onAuthFinished(boolean result) {
		if (result) {
			this.setQqBright();
		}
	}

	@Override
	public final void onLoginSuccess() {
		this.setSinaBright();
	}

	@Override
	public final void onStateChanged(int state) {

	}

	/**
	 * Sets the same tag, background and flag as the constructor's valid-token branch, so a later
	 * submit reports Sina as active.
	 */
	public final void setSinaBright(){
		this.sinaText.setTag(R.drawable.sina_small_icon_bright);
		this.sinaText.setBackgroundResource(R.drawable.sina_small_icon_bright);
		this.sinaActive = 1;
	}

	public final void setQqBright(){
		this.qqText.setTag(R.drawable.tencent_small_icon_bright);
		this.qqText.setBackgroundResource(R.drawable.tencent_small_icon_bright);
		this.qqActive = 1;
	}
}
