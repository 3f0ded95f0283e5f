/*
 * Shows a screen for enlarging an existing monthly rental bag. onCreate reads the bag JSON,
 * balance, current bag count and book id from the intent extras, builds one radio button per
 * upgrade option, and fills in the current bag size and expiry date. Options whose Amount does not
 * exceed the current bag count are shown disabled. Each radio button keeps its option JSON as a
 * tag, so getSelectedUpgrade can return the checked option. submitUpgrade shows a progress dialog
 * and runs ExtendMonthBagTask in the background, and static accessors let helper classes reach the
 * handler and the selection.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader.util.CookieUtil;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtendMonthBagActivity extends BaseActivity
{
	/**
	 * Helper classes reach this handler through getHandler, and postMessage queues alert runnables
	 * on it.
	 */
	private android.os.Handler handler = new ExtendMonthBagHandler(this);
	TextView backView;
	TextView okView;
	TextView priceView;
	TextView balanceView;
	TextView currentBagView;
	TextView expiredTimeView;
	TextView otherView;
	int bookId;
	int balance;
	int currentBagCount;
	JSONObject bagJson;
	/**
	 * Holds the upgrade radio buttons in table order, and each button carries its option
	 * JSONObject as a tag for getSelectedUpgrade.
	 */
	ArrayList radioButtons;
	TableLayout upgradeTable;
	LayoutInflater inflater;
	ProgressDialog progressDialog;
	boolean submitting = false;
	LinearLayout bagUpgradePanel;
	private android.view.View.OnClickListener navClickListener = new ExtendMonthBagClickListener(this);
	
	View.OnClickListener radioClickListener = new RentMonthRadioClickListener(this);
	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.extend_month_bag_activity);
		
		inflater = LayoutInflater.from(this);
		// If the JSON extra is malformed, only the stack trace is printed and bagJson stays null,
		// so neither options nor bag details are shown.
		if (this.getIntent().hasExtra("ExtendMonthBagJson")){
			String jsonString = this.getIntent().getStringExtra("ExtendMonthBagJson");
			try {
				bagJson = new JSONObject(jsonString);
				String info = "扩容月租包的信息:" + bagJson;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(this.getIntent().hasExtra("Balance"))
		{
			balance = this.getIntent().getIntExtra("Balance", 0);
		}
		if(this.getIntent().hasExtra("CurrBagCnt"))
		{
			currentBagCount = this.getIntent().getIntExtra("CurrBagCnt", 0);
		}
		if(this.getIntent().hasExtra("QDBookId"))
		{
			bookId = this.getIntent().getIntExtra("QDBookId", 0);
		}
		
		
		upgradeTable = (TableLayout) this.findViewById(R.id.tableExtendMonthBag);
		bagUpgradePanel = (LinearLayout) this.findViewById(R.id.palExtendMonthBag);
		backView = (TextView) this.findViewById(R.id.extend_month_bag_back);
		currentBagView = (TextView) this.findViewById(R.id.current_bag_count);
		expiredTimeView = (TextView) this.findViewById(R.id.expired_time);
		priceView = (TextView) this.findViewById(R.id.rent_month_price);
		balanceView = (TextView) this.findViewById(R.id.rent_month_balance);
		okView = (TextView) this.findViewById(R.id.extend_month_bag_ok_btn);
		otherView = (TextView) this.findViewById(R.id.extend_month_other);
		// This call must come after the views above are found, because it fills upgradeTable and
		// shows bagUpgradePanel.
		loadUpgradeOptions();
		
		backView.setOnClickListener(navClickListener);
		okView.setOnClickListener(navClickListener);
		
		// AvailableBag and ExpiredTime are each optional, and when one is missing its label is
		// shown without a value.
		if (bagJson != null){
			if (bagJson.has("UserUnitBag")){
				JSONObject jsUserBag = bagJson.optJSONObject("UserUnitBag");
				if(jsUserBag!= null && jsUserBag.has("AvailableBag")){
					currentBagView.setText(Html.fromHtml("当前拥有:<font color='red'>" +  jsUserBag.optString("AvailableBag") + "</font>册"));
				}else{
					currentBagView.setText("当前拥有:");
				}
				if(jsUserBag!= null && jsUserBag.has("ExpiredTime")){
					expiredTimeView.setText(Html.fromHtml("扩容后到期时间与原月租包一样:<font color='red'>" +  CookieUtil.formatDate(jsUserBag.optLong("ExpiredTime")) + "</font>"));
				}else{
					expiredTimeView.setText("扩容后到期时间与原月租包一样:");
				}
			}
		}
	}
	
	private void loadUpgradeOptions(){
		// The list is created before the early returns so that getSelectedUpgrade always has a
		// list to scan, which is empty when there are no options.
		radioButtons = new ArrayList();
		if (bagJson == null || !bagJson.has("UserUnitBagUpgradeTypeList")){
			return;
		}
		
		bagUpgradePanel.setVisibility(View.VISIBLE);
		JSONArray jsUpgradeList = bagJson.optJSONArray("UserUnitBagUpgradeTypeList");
		if (jsUpgradeList == null) return;
		for (int index=0; index< jsUpgradeList.length(); index++){
			TableRow row = null;
			// Options fill rows two at a time: with three options, option 0 creates the first row,
			// option 1 joins it, and option 2 finds two children there and starts a second row.
			if (upgradeTable.getChildCount() == 0){
				row = new TableRow(this);
				upgradeTable.addView(row);
			}
			// Each table row holds at most two options
			if (((TableRow) upgradeTable.getChildAt(upgradeTable.getChildCount()-1)).getChildCount() >= 2){
				row = new TableRow(this);
				upgradeTable.addView(row);
			}
			
			row = (TableRow) upgradeTable.getChildAt(upgradeTable.getChildCount()-1);
			
			RadioButton radio =  (RadioButton) inflater.inflate(R.layout.rent_month_radio, null);
			// A null entry still gets a radio button, but with default text and no tag, so
			// checking it makes getSelectedUpgrade return null.
			JSONObject json = jsUpgradeList.optJSONObject(index);
			if (json != null){
				
				int amount = json.optInt("Amount", 0);
				// Sizes not above the current count are marked as bought and disabled with an
				// invisible button image; with currentBagCount 10, Amount 10 is disabled and
				// Amount 20 is offered.
				if (amount <= currentBagCount){
					radio.setText(Html.fromHtml("<font color='red'>" + amount
							+ "</font>册包<br/>已买"));
					radio.setEnabled(false);
					radio.setButtonDrawable(android.R.color.transparent);
				}else{
					// Price is integer-divided by 100, so a Price of 1550 is shown as 15.
					radio.setText(Html.fromHtml("扩容成<font color='red'>" + amount
							+ "</font>册包<br/>(<font color='red'>"
							+ (json.optInt("Price", 0) / 100)
							+ "</font>元)"));
					radio.setEnabled(true);
				}
				radio.setTag(json);
			}
			
			TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			lp.setMargins(dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F), dpToPx(5.0F));
			row.addView(radio, lp);
			radioButtons.add(radio);
			radio.setOnClickListener(radioClickListener);
		}
	}
	
	public final void postMessage(String title, String message, String okText, String cancelText)
	{
		// Nothing is shown once the activity is finishing; otherwise the runnable runs later on
		// the handler's looper, not on the caller's stack.
		if (isFinishing()) return;
		handler.post(new MonthBagAlertRunnable(this, title, cancelText, message, okText));
	}
	
	static void submitUpgrade(ExtendMonthBagActivity activity, int vipUserId, int unitbagId)
	{
		// The dialog is indeterminate and cancelable, and it is stored in progressDialog before
		// the background task starts.
		activity.progressDialog = ProgressDialog.show(activity, null, "正在提交，请稍候...\n" + activity.getRandomMingju(), true, true);
		activity.runInBackground(new ExtendMonthBagTask(activity, vipUserId, unitbagId));
	}
	
	static android.os.Handler getHandler(ExtendMonthBagActivity activity)
	{
		return activity.handler;
	}
	
	/**
	 * Returns the tag of the first checked radio button in list order, or null when none is
	 * checked.
	 */
	static JSONObject getSelectedUpgrade(ExtendMonthBagActivity extendMonthBagActivity){
		JSONObject jsUpgrade = null;
		for(int index=0; index< extendMonthBagActivity.radioButtons.size(); index++){
			RadioButton radio = (RadioButton) extendMonthBagActivity.radioButtons.get(index);
			if (radio.isChecked()){
				jsUpgrade =  (JSONObject) radio.getTag();
				break;
			}
		}
		return jsUpgrade;
	}
}
