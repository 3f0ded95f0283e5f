/*
 * Lets the user buy coin packages paid by SMS on a CDMA or WCDMA channel. onCreate picks the app
 * type from the channel extra and fetches the goods list in the background. populateGoods fills a
 * spinner from that list, and requestGoods builds the charge URL for the chosen serviceId and
 * fetches its details. Payment then goes out through sendSms, whose sent and delivered results
 * reach smsReceiver, or through openSmsApp, which hands the text to the SMS app. Both need
 * phoneNumber and smsBody set first.
 */
package com.jaltelio.QDReader.ui.v3;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.model.AppUpdateInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnicomCdmaMessageChargeActivity extends BaseActivity {
	Button backButton;
	Button payButton;
	Spinner goodsSpinner;
	TextView titleText;
	TextView tipText;
	LinearLayout loadingLayout;
	/**
	 * orderUrl lists the goods for appType; chargeUrl also carries the chosen serviceId.
	 */
	String orderUrl;
	String chargeUrl;
	String appType;
	String phoneNumber;
	String unusedText;
	public TextView currentActionText;
	int selectedPosition;

	public String channel;
	public String url;
	public String key;
	LayoutInflater inflater;
	public final String wcdmaAppId = "5556";
	public final String cdmaAppId = "9165";
	/**
	 * Parallel lists filled by populateGoods: index i of each describes the same goods entry, and
	 * each call appends, so a second call would add the entries again.
	 */
	ArrayList<String> serviceIds = new ArrayList<String>();
	ArrayList<Integer> amounts = new ArrayList<Integer>();
	ArrayList<String> displays = new ArrayList<String>();
	ArrayList<AppUpdateInfo> options = new ArrayList<AppUpdateInfo>();
	ProgressDialog progressDialog;
	JSONArray goodsArray;
	String smsPrefix;
	String smsBody;
	String serviceId;
	TextView priceText;
	Handler handler = new ChargeHandler(this);
	View.OnClickListener clickListener = new ChargeClickListener(this);
	/**
	 * Registered in onCreate for the two SMS status actions and unregistered in onDestroy.
	 */
	BroadcastReceiver smsReceiver = new SmsResultReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.message_charge_layout);

		url = getIntent().getStringExtra("url");
		key = getIntent().getStringExtra("key");
		channel = getIntent().getStringExtra("channel");

		inflater = LayoutInflater.from(this);

		backButton = (Button) findViewById(R.id.back);
		goodsSpinner = (Spinner) findViewById(R.id.goods_spinner);
		loadingLayout = (LinearLayout) findViewById(R.id.charge_loading);
		loadingLayout.setVisibility(View.VISIBLE);

		currentActionText = (TextView) findViewById(R.id.current_action);
		// Appends a random line to the loading text shown until the goods arrive.
		currentActionText.setText(currentActionText.getText() + "\n"
				+ getRandomMingju());

		payButton = (Button) findViewById(R.id.pay);

		priceText = (TextView) findViewById(R.id.price);

		titleText = (TextView) findViewById(R.id.set_title);
		tipText = (TextView) findViewById(R.id.message_charge_tip);

		// Matched case-insensitively; any other channel leaves appType and the title unset.
		if (channel.equalsIgnoreCase("CDMA")) {
			appType = "9165";
			titleText.setText("电信充值");
		} else if (channel.equalsIgnoreCase("WCDMA")) {
			appType = "5556";
			titleText.setText("联通充值");
		}

		backButton.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);

		Log.e("QDReader", "请求前");

		orderUrl = "http://4.if.reader.example/HuaJianPay/Trade.ashx?a=g&apptype=" + appType;
		runInBackground(new FetchChargeInfoTask(this));

		goodsSpinner.setOnItemSelectedListener(new ChargeItemSelectedListener(
				this));

		// The two actions match the intents sendSms builds, and RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps out.
		IntentFilter filter = new IntentFilter();
		filter.addAction("SENT_SMS_ACTION");
		filter.addAction("DELIVERED_SMS_ACTION");
		// 注册广播
		registerReceiver(smsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Shows a cancelable spinner dialog and fetches the charge details for the current serviceId,
	 * which must be set before this call.
	 */
	static void requestGoods(UnicomCdmaMessageChargeActivity activity) {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"正在加载数据,请稍候\n" + activity.getRandomMingju(), true, true);
		activity.chargeUrl = "http://4.if.reader.example/HuaJianPay/Trade.ashx?a=c&apptype="
				+ activity.appType + "&serviceId=" + activity.serviceId;
		activity.runInBackground(new FetchDescriptionTask(activity));
	}

	static void populateGoods(UnicomCdmaMessageChargeActivity activity) {
		activity.loadingLayout.setVisibility(View.GONE);
		AppUpdateInfo app;
		// Each goods object is stored by reusing AppUpdateInfo fields: ServiceId goes in
		// downloadUrl, Amount in versionCode and Display in versionName. Missing keys give empty
		// text or 0. For example, {ServiceId:"a",Amount:100,Display:"X"} shows X in the spinner
		// and 100 as the price.
		for (int i = 0; i < activity.goodsArray.length(); i++) {
			final JSONObject jsonOption = activity.goodsArray.optJSONObject(i);
			app = new AppUpdateInfo();
			app.downloadUrl = jsonOption.optString("ServiceId");
			app.versionCode = jsonOption.optInt("Amount");
			app.versionName = jsonOption.optString("Display");
			activity.serviceIds.add(app.downloadUrl);
			activity.amounts.add(app.versionCode);
			activity.displays.add(app.versionName);
			activity.options.add(app);
		}

		ArrayAdapter<String> serviceIdAdapter = new ArrayAdapter<String>(
				activity, android.R.layout.simple_spinner_item, activity.displays);
		activity.goodsSpinner.setAdapter(serviceIdAdapter);
		serviceIdAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Expects at least one goods entry, since the first one is selected and priced.
		activity.goodsSpinner.setSelection(0);
		activity.priceText.setText(Html
				.fromHtml("充值起点币: <font color='red'>" + activity.amounts.get(0)
						+ "</font>起点币"));
	}

	/**
	 * Confirm runs ChargeDialogConfirmListener; cancel has no listener and only closes the dialog.
	 */
	public final void showAlert(String title, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(0);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("确认", new ChargeDialogConfirmListener(this));
		builder.setNegativeButton("取消", null);
		builder.show();
	}

	public final void sendSms() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = manager.getPhoneType();
		// PHONE_TYPE_NONE means the device has no phone radio, so no SMS is attempted.
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
			Toast.makeText(UnicomCdmaMessageChargeActivity.this, "该设备不能发送短信",
					Toast.LENGTH_SHORT).show();
		} else {

			loadingLayout.setVisibility(View.VISIBLE);

			SmsManager smsManager = SmsManager.getDefault();
			// divideMessage splits a body too long for one SMS into parts. Each part is sent with
			// the same two PendingIntents, so smsReceiver may get one sent and one delivered
			// broadcast per part.
			ArrayList<String> list = smsManager.divideMessage(smsBody);

			Intent sendIntent = new Intent("SENT_SMS_ACTION");
			sendIntent.putExtra("to", phoneNumber);
			// Distinct request codes 0 and 1 keep the two PendingIntents apart, and
			// FLAG_UPDATE_CURRENT refreshes the to extra. Newer Android requires a mutability flag
			// such as FLAG_IMMUTABLE.
			PendingIntent sendPendingIntent = PendingIntent.getBroadcast(this,
					0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Intent receivedIntent = new Intent(
					"DELIVERED_SMS_ACTION");
			receivedIntent.putExtra("to", phoneNumber);
			PendingIntent receivedPendingInteng = PendingIntent.getBroadcast(
					this, 1, receivedIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			for (String msg : list) {

				smsManager
						.sendTextMessage(phoneNumber, null, msg,
								sendPendingIntent, receivedPendingInteng);

			}
		}
	}
	
	public final void openSmsApp(){
		loadingLayout.setVisibility(View.GONE);
		// The smsto URI fills in the recipient and sms_body fills in the text; the user sends it
		// from the SMS app.
		Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.putExtra("sms_body", smsBody);
		startActivityForResult(mIntent, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so the error is ignored
		// here.
		try {
			UnicomCdmaMessageChargeActivity.this.unregisterReceiver(smsReceiver);
		} catch (Exception e) {
		}
	}

}
