/*
 * Shows the screen for enlarging a monthly rental bag. onCreate shows a loading layout, hides the
 * info layout and hands an ExtendBagLoadTask to runInBackground. applyBagInfo later swaps the two
 * layouts, copies balance and bag fields out of bagInfo and builds a two-column grid of upgrade
 * radio buttons. The static helpers give package classes (handler, listeners, tasks) access to
 * this state: getCheckedBag reads the chosen option, and submitExtend shows a progress dialog and
 * runs an ExtendBagRequestTask.
 */
package com.jaltelio.QDReader.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.net.VoteLogLoader;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtendBagActivity extends BaseActivity {

	LinearLayout loadingLayout;
	ProgressDialog progressDialog2;
	LinearLayout extendMonthBagLayout;
	/**
	 * Upgrade options whose Amount is at or below this count are rendered disabled as already
	 * bought.
	 */
	int currentBagCount;
	/**
	 * Every option button in creation order; getCheckedBag scans this list.
	 */
	ArrayList radioButtons;
	int balance;
	LayoutInflater inflater;
	TableLayout bagTable;
	TextView backButton, okButton, otherView;
	TextView currentBagCountView, expiredTimeView, rentMonthPriceView, rentMonthBalanceView;
	VoteLogLoader extendBagPresenter;
	boolean isExtended;
	long expiredTime;
	int availableBag;

	/**
	 * JSON read by applyBagInfo and renderRadioButtons; when null, the numeric fields keep their
	 * current values and no options are built.
	 */
	JSONObject bagInfo;
	LinearLayout infoLayout;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.extend_month_bag_activity);

		inflater = LayoutInflater.from(this);

		loadingLayout = (LinearLayout) findViewById(R.id.extend_bag_loading);
		((TextView) loadingLayout.findViewById(R.id.current_action)).setText(((TextView) loadingLayout.findViewById(R.id.current_action)).getText() + "\n" + getRandomMingju());
		bagTable = (TableLayout) findViewById(R.id.tableExtendMonthBag);
		extendMonthBagLayout = (LinearLayout) findViewById(R.id.palExtendMonthBag);
		backButton = (TextView) findViewById(R.id.extend_month_bag_back);
		currentBagCountView = (TextView) findViewById(R.id.current_bag_count);
		expiredTimeView = (TextView) findViewById(R.id.expired_time);
		rentMonthPriceView = (TextView) findViewById(R.id.rent_month_price);
		rentMonthBalanceView = (TextView) findViewById(R.id.rent_month_balance);
		okButton = (TextView) findViewById(R.id.extend_month_bag_ok_btn);
		otherView = (TextView) findViewById(R.id.extend_month_other);
		infoLayout = (LinearLayout) findViewById(R.id.extend_bag_info_layout);

		// The loading layout stays up until applyBagInfo hides it and shows infoLayout.
		loadingLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.GONE);

		if (extendBagPresenter == null)
			extendBagPresenter = new VoteLogLoader(ExtendBagActivity.this);
		// The load runs through runInBackground rather than inline in onCreate.
		runInBackground(new ExtendBagLoadTask(ExtendBagActivity.this));

		backButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}

	private Handler handler = new ExtendBagHandler(this);

	// Gives the helper classes of this package access to the private handler.
	static Handler getHandler(ExtendBagActivity activity) {
		return activity.handler;
	}

	// Shows the loaded bag info and builds the upgrade options.
	static void applyBagInfo(ExtendBagActivity activity) {
		activity.loadingLayout.setVisibility(View.GONE);
		activity.infoLayout.setVisibility(View.VISIBLE);
		if (activity.bagInfo != null && activity.bagInfo.has("Balance")) {
			// A missing Balance key leaves the previous balance in place.
			activity.balance = activity.bagInfo.optInt("Balance");
		}
		if (activity.bagInfo != null && activity.bagInfo.has("UserUnitBag")) {
			JSONObject bag = activity.bagInfo.optJSONObject("UserUnitBag");
			// If UserUnitBag is not an object, the texts below are still set, using the current
			// field values.
			if (bag != null) {
				activity.availableBag = bag.optInt("AvailableBag");
				activity.expiredTime = bag.optLong("ExpiredTime");
				activity.currentBagCount = bag.optInt("CurrBagCnt");
			}
			// Html.fromHtml renders the count in red inside the sentence.
			activity.currentBagCountView.setText(Html.fromHtml("当前拥有:<font color='red'>" + activity.availableBag + "</font>册"));
			activity.expiredTimeView.setText(Html.fromHtml("扩容后到期时间与原月租包一样:<font color='red'>" + CookieUtil.formatDate(activity.expiredTime) + "</font>"));
		}
		activity.renderRadioButtons();

	}

	private void renderRadioButtons() {
		// A fresh list is built on each call, so getCheckedBag only sees buttons from the latest
		// render.
		radioButtons = new ArrayList();
		if (bagInfo != null && bagInfo.has("UserUnitBagUpgradeTypeList")) {
			extendMonthBagLayout.setVisibility(View.VISIBLE);
			JSONArray bags = bagInfo.optJSONArray("UserUnitBagUpgradeTypeList");
			if (bags != null)
				for (int i = 0; i < bags.length(); i++) {
					// Two options per table row
					if (bagTable.getChildCount() == 0) {
						TableRow tr = new TableRow(ExtendBagActivity.this);
						bagTable.addView(tr);
					}
					// A new row starts once the last one holds two buttons, so five options give
					// rows of 2, 2 and 1.
					if (((TableRow) bagTable.getChildAt(bagTable.getChildCount() - 1)).getChildCount() >= 2) {
						TableRow tr = new TableRow(ExtendBagActivity.this);
						bagTable.addView(tr);
					}
					TableRow tr = (TableRow) bagTable.getChildAt(bagTable.getChildCount() - 1);
					// Inflated without a parent; its layout params are supplied when it is added
					// to the row.
					RadioButton r = (RadioButton) inflater.inflate(R.layout.rent_month_radio, null);
					JSONObject tag = bags.optJSONObject(i);
					if (tag != null) {
						int amount = tag.optInt("Amount", 0);
						// For an owned size, the button is disabled and its drawable is made
						// transparent, which hides the check mark.
						if (amount <= currentBagCount) {
							r.setText(Html.fromHtml("<font color='red'>" + amount + "</font>册包<br/>已买"));
							r.setEnabled(false);
							r.setButtonDrawable(android.R.color.transparent);
						} else {
							r.setText(Html.fromHtml("扩容成<font color='red'>" + amount + "</font>册包<br/>("
								+ "<font color='red'>" + tag.optInt("Price", 0) / 100 + "</font>元)"));
							r.setEnabled(true);
						}
						// The JSON object is kept as the tag so getCheckedBag can return it; a
						// null entry leaves the button untagged with its layout text.
						r.setTag(tag);
					}

					TableRow.LayoutParams lp = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F));
					tr.addView(r, lp);
					radioButtons.add(r);
					r.setOnClickListener(radioClickListener);
				}
		}
	}

	/**
	 * Returns the tag of the first checked button, or null when nothing is checked or no list
	 * exists yet.
	 */
	static JSONObject getCheckedBag(ExtendBagActivity activity) {
		if (activity.radioButtons != null)
			for (int i = 0; i < activity.radioButtons.size(); i++) {
				RadioButton rb = (RadioButton) activity.radioButtons.get(i);
				if (rb.isChecked())
					return (JSONObject) rb.getTag();
			}
		return null;
	}

	static void submitExtend(ExtendBagActivity activity, int type, int force) {
		// The dialog is indeterminate and cancelable; type and force are passed unchanged to the
		// request task.
		activity.progressDialog2 =
				ProgressDialog
						.show(activity, null, "正在提交，请稍候...\n" + activity.getRandomMingju(),
								true, true);
		activity.runInBackground(new ExtendBagRequestTask(activity, type, force));
	}


	public final void showMessage(String title, String message,
								  final String submitText, final String cancelText) {
		// Nothing is posted while the activity is finishing; otherwise the dialog task runs
		// through the handler.
		if (!this.isFinishing())
			handler.post(new ExtendBagDialogTask(this, title, cancelText, message, submitText));
	}

	/**
	 * Both listeners are built with the activity when it is constructed.
	 */
	View.OnClickListener radioClickListener = new ExtendBagOptionClickListener(this);
	private View.OnClickListener clickListener = new ExtendBagClickListener(this);
}
