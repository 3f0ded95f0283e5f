/*
 * Panel built on ShareLoginLayout where the user picks or types a label and submits it, with Sina
 * and Tencent share toggles. The constructor inflates the layout, wires the submit button, and
 * lights each share toggle only when the book's stored token is non-empty and unexpired.
 * reloadLabels reads LabelList and DefaultLabel from the data source's book data and fills two
 * layouts through createLabelView, and tapping any label copies its text into the edit field.
 * Login and auth callbacks light the matching toggle, and the static accessors let listener
 * classes read and reset each toggle's state.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.model.ItemSummary;
import com.jaltelio.QDReader.ui.widget.PaneLayoutParams;
import com.jaltelio.QDReader.ui.widget.PredicateLayout;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class YinXiangView extends ShareLoginLayout
{
	/**
	 * Assigned only in reloadLabels, so null until it first succeeds.
	 */
	JSONArray defaultLabels;
	Button submitButton;
	EditText editText;
	PredicateLayout labelLayout;
	/**
	 * One instance shared by every label's text view.
	 */
	OnClickListener labelClickListener;
	JSONArray labelList;
	RelativeLayout rootLayout;
	PredicateLayout defaultLabelLayout;
	private TextView qqView;
	/**
	 * 1 while the Tencent toggle is lit, 0 while dark; resetQqState returns it to 0.
	 */
	private int qqState;
	private TextView sinaView;
	/**
	 * 1 while the Sina toggle is lit, 0 while dark; resetSinaState returns it to 0.
	 */
	private int sinaState;

	static TextView getSinaView(YinXiangView paramYinXiangView) {
		return paramYinXiangView.sinaView;
	}

	static TextView getQqView(YinXiangView paramYinXiangView) {
		return paramYinXiangView.qqView;
	}

	static void resetSinaState(YinXiangView paramYinXiangView) {
		paramYinXiangView.sinaState = 0;
	}

	static int getSinaState(YinXiangView paramYinXiangView) {
		return paramYinXiangView.sinaState;
	}

	static int getQqState(YinXiangView paramYinXiangView) {
		return paramYinXiangView.qqState;
	}

	static void resetQqState(YinXiangView paramYinXiangView) {
		paramYinXiangView.qqState = 0;
	}

	public YinXiangView(Context ctx, ItemDataSource ds)
	{
		super(ctx, ds);
		// Tencent defaults are empty so that, without a usable book id, the toggle starts dark.
		long expire;
		String key = null;
		expire = 0L;
		this.labelClickListener = new LabelClickListener(this);
		this.rootLayout = (RelativeLayout)this.inflater.inflate(R.layout.interaction_yx, null);
		addView(this.rootLayout, this.layoutParams);
		this.editText = (EditText)this.rootLayout.findViewById(R.id.interaction_yx_edittext);
		this.submitButton = (Button)this.rootLayout.findViewById(R.id.yx_submit_btn);
		this.labelLayout = (PredicateLayout)this.rootLayout.findViewById(R.id.interaction_yx_gv);
		this.defaultLabelLayout = (PredicateLayout) this.rootLayout.findViewById(R.id.interaction_yx_gv2);
		OnClickListener listener = new ReportClickListener(this);
		this.submitButton.setOnClickListener(listener);
		this.sinaView = (TextView) findViewById(R.id.sina);
		String sinaToken = null;
		long sinaExpire = 0L;
		// Sina tokens are read only for a positive book id; otherwise sinaToken stays null and the
		// toggle starts dark.
		if ((this.loginManager.fileInfo != null) && (this.loginManager.fileInfo.bookId > 0L)) {
			ItemSummary oneSummary = this.activity.getDataStore().getUserTokens(this.loginManager.fileInfo.bookId);
			sinaToken = oneSummary.sinaToken;
			sinaExpire = oneSummary.sinaOverdueTime;
		}
		if (tencentWeibo.fileInfo != null && tencentWeibo.fileInfo.bookId > 0)
		{
			ItemSummary s = activity.getDataStore().getUserTokens(tencentWeibo.fileInfo.bookId);
			key = s.tencentToken;
			expire = s.tencentOverdueTime;
		}
		// a share target is lit only with a token that has not expired
		if ((sinaToken == null) || ("".equals(sinaToken)) || (sinaExpire <= System.currentTimeMillis()))
		{
			// The tag records which drawable is shown, so other code can test the toggle by
			// reading it back.
			sinaView.setTag(Integer.valueOf(R.drawable.sina_small_icon_dark));
			sinaView.setBackgroundResource(R.drawable.sina_small_icon_dark);
			sinaState = 0;
		}
		else
		{
			sinaView.setTag(Integer.valueOf(R.drawable.sina_small_icon_bright));
			sinaView.setBackgroundResource(R.drawable.sina_small_icon_bright);
			sinaState = 1;
		}
		this.qqView = ((TextView) findViewById(R.id.qq));
		// For example, a token whose expiry is one second in the past gives expire <= now, so
		// Tencent starts dark with qqState 0.
		if ((key == null) || ("".equals(key)) || (expire <= System.currentTimeMillis()))
		{
			this.qqView.setTag(Integer.valueOf(R.drawable.tencent_small_icon_dark));
			this.qqView.setBackgroundResource(R.drawable.tencent_small_icon_dark);
			this.qqState = 0;
		}
		else
		{
			this.qqView.setTag(Integer.valueOf(R.drawable.tencent_small_icon_bright));
			this.qqView.setBackgroundResource(R.drawable.tencent_small_icon_bright);
			this.qqState = 1;
		}
		this.sinaView.setOnClickListener(new SinaClickListener2(this));
		this.qqView.setOnClickListener(new TencentClickListener2(this));
	}

	public final void reloadLabels()
	{
		try
		{
			// Both arrays are read before any view is cleared, so a missing key returns early and
			// leaves the previous labels on screen.
			this.labelList = this.dataSource.getBookData().getJSONObject("YinXiang").getJSONArray("LabelList");
			this.defaultLabels = this.dataSource.getBookData().getJSONObject("YinXiang").getJSONArray("DefaultLabel");
		}catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		this.labelLayout.removeAllViews();

		for (int i = 0; i < this.labelList.length(); i++)
		{
			View localView = createLabelView(i, true);
			this.labelLayout.addView(localView, new PaneLayoutParams(10, 5));
		}

		this.defaultLabelLayout.removeAllViews();
		for(int j = 0; j < this.defaultLabels.length(); j++)
		{
			View localView = createLabelView(j, false);
			this.defaultLabelLayout.addView(localView, new PaneLayoutParams(10, 5));
		}
	}

	/**
	 * Inflates one label chip: with forlabel true it reads Name and Count from labelList at index;
	 * with false it reads a plain string from defaultLabels at index and hides the count.
	 */
	private View createLabelView(int index, boolean forlabel)
	{
		View v = this.inflater.inflate(R.layout.interaction_yx_item, null);
		TextView yxText = (TextView) v.findViewById(R.id.interaction_yx_item_txt);
		TextView yxCountText = (TextView) v.findViewById(R.id.interaction_yx_item_count);
		int[] colors = { -44653, -11881927, -23993, -11053225 };
		// Math.random() is below 1, so index2 runs from 0 to 3; for example 0.6 times 4 gives 2,
		// the third colour.
		int index2 = (int) (Math.random() * colors.length);
		int color = colors[index2];
		v.setBackgroundResource(R.drawable.top_item_bg);
		yxText.setOnClickListener(labelClickListener);
		v.setPadding(activity.dpToPx(10F), activity.dpToPx(5F), activity.dpToPx(10F), activity.dpToPx(5F));
		if (forlabel)
		{
			try {
				JSONObject jo = labelList.getJSONObject(index);
				yxText.setText(jo.getString("Name"));
				yxText.setTextColor(color);
				yxCountText.setTextColor(color);
				// The count is shown in brackets, so a Count of 12 appears as "(12)".
				yxCountText.setText("(" + jo.getInt("Count") + ")");
				yxCountText.setVisibility(0);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			try {
				yxText.setText(defaultLabels.getString(index));
				// Default labels carry no count, so the count view is hidden with visibility 8.
				yxCountText.setVisibility(8);
				yxCountText.setTextColor(-13421773);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return v;
	}

	/**
	 * Same result as the constructor's lit branch, used once a Sina login completes.
	 */
	public final void selectSina()
	{
		sinaView.setTag(Integer.valueOf(R.drawable.sina_small_icon_bright));
		sinaView.setBackgroundResource(R.drawable.sina_small_icon_bright);
		sinaState = 1;
	}

	public final void selectQq()
	{
		qqView.setTag(Integer.valueOf(R.drawable.tencent_small_icon_bright));
		qqView.setBackgroundResource(R.drawable.tencent_small_icon_bright);
		qqState = 1;
	}

	/**
	 * Lights Sina on any login success, since this callback carries no flag to check.
	 */
	@Override
	public final void onLoginSuccess()
	{
		selectSina();
	}

	/**
	 * Tencent is lit only when auth reports success; a failure leaves the toggle as it was.
	 */
	@Override
	public final void onAuthFinished(boolean success)
	{
		if (success)
			selectQq();
	}

	/**
	 * State changes need no handling in this panel.
	 */
	@Override
	public final void onStateChanged(int paramInt)
	{
	}


}
