/*
 * Runs a charge screen backed by the Huafubao payment library. onCreate shows a loading panel and
 * starts ChargeFetchRunnable in the background, and showGoods fills the goods spinner from
 * goodsArray and shows the first item's amount. The pay and back buttons share
 * MessageChargeClickListener. submitCharge checks the chosen goods id and the entered mobile
 * number, builds chargeUrl from them, and starts ChargeInfoLoader under a progress dialog.
 * startPay hands a trade parameter to Huafubao and shows any error it reports in a toast.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.model.AppUpdateInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;
import com.umpay.huafubao.Huafubao;
import com.umpay.huafubao.HuafubaoListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageChargeActivity extends BaseActivity
{
	Handler handler = new MessageChargeHandler(this);
	TextView tipView;
	TextView priceView;
	String baseUrl;
	LayoutInflater inflater;
	Spinner goodsSpinner;
	EditText mobileInput;
	Button payButton;
	Button backButton;
	/**
	 * showGoods keeps these four lists in step, so index i in each comes from element i of
	 * goodsArray.
	 */
	ArrayList goodsIds = new ArrayList();
	ArrayList goodsAmounts = new ArrayList();
	ArrayList goodsNames = new ArrayList();
	ArrayList goodsItems = new ArrayList();
	JSONArray goodsArray;
	String orderUrl;
	String chargeUrl;
	String tradeParam;
	String mobileNum;
	/**
	 * submitCharge does nothing while this is null.
	 */
	String selectedGoodsId;
	LinearLayout loadingLayout;
	ProgressDialog progressDialog;
	View.OnClickListener clickListener = new MessageChargeClickListener(this);
	int selectedIndex;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.message_charge_layout);
		inflater = LayoutInflater.from(this);
		backButton = (Button) this.findViewById(R.id.back);
		mobileInput = (EditText) this.findViewById(R.id.mobileNum);
		mobileInput.setVisibility(View.VISIBLE);
		goodsSpinner = (Spinner) this.findViewById(R.id.goods_spinner);
		payButton = (Button) this.findViewById(R.id.pay);
		tipView = (TextView) this.findViewById(R.id.message_charge_tip);
		priceView = (TextView) this.findViewById(R.id.price);
		loadingLayout = (LinearLayout) this.findViewById(R.id.charge_loading);
		// The loading panel is shown before the background fetch starts.
		loadingLayout.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(clickListener);
		payButton.setOnClickListener(clickListener);
		// baseUrl is set before the fetch runnable is started below.
		baseUrl = "http://pay.reader.example/Umpay/Trade.ashx?a=g";

		runInBackground(new ChargeFetchRunnable(this));
		
		goodsSpinner.setOnItemSelectedListener(new ChargePointSelectListener(this));
	}

	static void showGoods(MessageChargeActivity activity)
	{
		// Each goods entry is copied into an AppUpdateInfo, with GoodsId in updateNotes, Amount in
		// versionCode and Display in versionName, and the same values are added to the three
		// parallel lists.
		for (int i = 0; i < activity.goodsArray.length(); i++) {
			JSONObject j = activity.goodsArray.optJSONObject(i);
			AppUpdateInfo u = new AppUpdateInfo();
			u.updateNotes = j.optString("GoodsId");
			u.versionCode = j.optInt("Amount");
			u.versionName = j.optString("Display");
			activity.goodsIds.add(u.updateNotes);
			activity.goodsAmounts.add(u.versionCode);
			activity.goodsNames.add(u.versionName);
			activity.goodsItems.add(u);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.goodsNames);
		activity.goodsSpinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Index 0 is selected and its amount is shown, so goodsArray must hold at least one entry
		// or goodsAmounts.get(0) throws IndexOutOfBoundsException.
		activity.goodsSpinner.setSelection(0);
		activity.priceView.setText(Html.fromHtml("充值起点币: <font color='red'>" + activity.goodsAmounts.get(0) + "</font>起点币"));
	}

	public final void startPay(String tradeParam)
	{
		// The listener handles only errors: it shows the message in a long toast and returns true.
		new Huafubao(this, new HuafubaoListener() {
			public boolean onError(int code, String message) {
				Toast.makeText(MessageChargeActivity.this, "充值失败: " + message, Toast.LENGTH_LONG).show();
				return true;
			}
		}).setRequest(tradeParam);
	}

	static void submitCharge(MessageChargeActivity activity)
	{
		// The mobile number is stored even when the checks below stop the submit.
		activity.mobileNum = activity.mobileInput.getText().toString();
		if (activity.selectedGoodsId != null)
		{
			// An empty number shows a toast and sends nothing; when both the goods id and the
			// number are present, they become query parameters in chargeUrl before
			// ChargeInfoLoader runs in the background.
			if ((activity.mobileNum != null) && (!activity.mobileNum.equals("")))
			{
				activity.progressDialog = ProgressDialog.show(activity, "", "正在加载数据,请稍候\n" + activity.getRandomMingju(), true, true);
				activity.chargeUrl = ("http://pay.reader.example/Umpay/Trade.ashx?a=c&goodsId=" + activity.selectedGoodsId + "&mobileid=" + activity.mobileNum);
				activity.runInBackground(new ChargeInfoLoader(activity));
				return;
			}
			Toast.makeText(activity, "请输入手机号码", Toast.LENGTH_LONG).show();
			return;
		}
	}
}
