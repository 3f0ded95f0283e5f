/*
 * Shows a screen for recharging a game with the reader's coin balance. onCreate reads appId,
 * areaId and extra from the "data" bundle and starts RechargeRequestTask in the background.
 * parseRechargeInfo fills the game, area, user, balance and rate views from the reply and appends
 * one ChargeOption per price. The user picks a price through ChargeOptionDialog, which gets the
 * same options list, and buildPayUrl and handlePayResult build the pay request and act on its
 * reply. Static accessors and helpers let the separate handler, task and listener classes reach
 * this activity's private fields.
 */
package com.jaltelio.QDReader.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.Game.GameBaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameRechargeActivity extends GameBaseActivity {
	private Button payButton;
	private LinearLayout loadingBar;
	private ChargeOptionDialog chargeDialog;
	/**
	 * Set only through setSelectedText, and empty until then.
	 */
	private String selectedText = "";
	private TextView productText,accountsNum,qiDianBiNum,rechargeName,
	exchangeInfo,rechargeArea;
	private TextView gameAreaText;
	private LinearLayout checkChargeNumLayout;
	private TextView goldBiText;
	private Context context;

	private Handler handler;
	/**
	 * The defaults of "1" stay only when there is no "data" bundle; a bundle without the key sets
	 * the field to null.
	 */
	private String appId = "1";
	private String areaId = "1";
	private String priceRateDesc; //充值说明
	/**
	 * Filled by parseRechargeInfo; this same list object is handed to chargeDialog.
	 */
	private List options = new ArrayList();
	private String extra;//额外参数
	
	static Context getContext(GameRechargeActivity activity) {
		return activity.context;
	}

	static Handler getHandler(GameRechargeActivity activity) {
		return activity.handler;
	}

	static Button getPayButton(GameRechargeActivity activity) {
		return activity.payButton;
	}

	static TextView getQiDianBiNum(GameRechargeActivity activity) {
		return activity.qiDianBiNum;
	}

	static LinearLayout getLoadingBar(GameRechargeActivity activity) {
		return activity.loadingBar;
	}

	static List getOptions(GameRechargeActivity activity) {
		return activity.options;
	}

	static ChargeOptionDialog getChargeDialog(GameRechargeActivity activity) {
		return activity.chargeDialog;
	}

	static TextView getGoldBiText(GameRechargeActivity activity) {
		return activity.goldBiText;
	}

	static String getSelectedText(GameRechargeActivity activity) {
		return activity.selectedText;
	}

	static void setSelectedText(GameRechargeActivity activity, String text) {
		activity.selectedText = text;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.game_recharge_layout); 
		// Used for the dialog, the toasts and the cast to BaseActivity for runInBackground.
		context = this;
		Intent intent = this.getIntent();
		Bundle data = intent.getBundleExtra("data");
		if(data != null){
			appId = data.getString("appId");
			areaId = data.getString("areaId");
			extra = data.getString("extra");
		}
		payButton = (Button) findViewById(R.id.payBtn);
		loadingBar = (LinearLayout) findViewById(R.id.loadingBar);
		productText = (TextView) findViewById(R.id.checkChargeProduct);
		gameAreaText = (TextView) findViewById(R.id.checkChargeGameArea);
		accountsNum = (TextView) findViewById(R.id.accountsNum);
		qiDianBiNum = (TextView) findViewById(R.id.qiDianBiNum);
		checkChargeNumLayout = (LinearLayout) findViewById(R.id.checkChargeNum);
		goldBiText = (TextView) findViewById(R.id.goldBiText);
		rechargeName = (TextView) findViewById(R.id.rechargeName);
		rechargeArea = (TextView) findViewById(R.id.rechargeArea);
		exchangeInfo = (TextView) findViewById(R.id.exChangeInfo);
		
		// The handler is created on the main thread before any background request is started.
		handler=new RechargeHandler(this);
		loadingBar.setVisibility(View.VISIBLE);
		((BaseActivity)context).runInBackground(new RechargeRequestTask(this));
		
		// The dialog is created while the request may still be running, and it holds the options
		// list that parseRechargeInfo fills.
		chargeDialog = new ChargeOptionDialog(context, options);
		chargeDialog.setCanceledOnTouchOutside(true);
		chargeDialog.setListener(new ChargeOptionSelectedListener(this));
		payButton.setOnClickListener(new ExchangeClickListener(this));
		checkChargeNumLayout.setOnClickListener(new ShowOptionDialogClickListener(this));
		
	}

	/**
	 * Shows the loading bar and runs an ExchangeRequestTask in the background.
	 */
	static void loadRechargeInfo(GameRechargeActivity activity){
		activity.loadingBar.setVisibility(View.VISIBLE);
		((BaseActivity)activity.context).runInBackground(new ExchangeRequestTask(activity));
	}

	/**
	 * appId and areaId are inserted as they are, so a missing id appears as "null".
	 */
	static String buildInfoUrl(GameRechargeActivity activity){
		return "http://api.example/GameArea/GetGameReChageInfo.ashx?appId="+activity.appId+"&areaid="+activity.areaId;
	}

	static void showInsufficientDialog(final GameRechargeActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage("起点币不足，是否去充值?");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("充值", new GoToChargeClickListener(activity));

		builder.setNegativeButton("取消", new DismissClickListener(activity));
		builder.create().show();
	}

	/**
	 * The price is the text of goldBiText without its last three characters, e.g. a 10-character
	 * text sends its first 7. A text shorter than 3 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	static String buildPayUrl(GameRechargeActivity activity){
		String payurl = "http://api.example"+
		"/api/AddGameRecharg.ashx?gid="+activity.appId+"&aid="+activity.areaId+"&price="+
		activity.goldBiText.getText().toString().substring(0, activity.goldBiText.getText().toString().length()-3)+
		"&extra="+activity.extra;		
		return payurl;
	}

	/**
	 * Only a Result of "0" counts as success; it sends a broadcast carrying appId, shows a toast
	 * and closes the screen. Any other value, or a missing key, for which getString throws
	 * JSONException, shows the failure toast.
	 */
	static void handlePayResult(GameRechargeActivity activity, JSONObject object){
		try {	
			if(object.getString("Result").equals("0")){//充值请求成功
				//发出广播
				Intent intent = new Intent();  
				intent.setAction("game.recharge.action.success.broadcast");
				intent.putExtra("appId", activity.appId);
				activity.sendBroadcast(intent);
				
				Toast.makeText(activity.context, "充值成功,稍后将到账", 5000).show();
				activity.finish();
				
			}else{
				Toast.makeText(activity.context, "充值失败,请稍后再试", 5000).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity.context, "充值失败,请稍后再试", 5000).show();
			e.printStackTrace();
		}
	}

	/**
	 * Views are filled in order, so a missing key throws and leaves the later views and options
	 * unset while the earlier ones keep their new text. Options are appended without clearing the
	 * list first.
	 */
	static void parseRechargeInfo(GameRechargeActivity activity, JSONObject object){
		try {
			JSONObject dataObj = object.getJSONObject("Data");
			//填充游戏
			String gameName = dataObj.getString("gameName");
			activity.productText.setText(gameName);
			activity.rechargeName.setText("充值产品 : "+gameName);
			//填充游戏区
			String gameAreaName = dataObj.getString("gameAreaName");
			activity.gameAreaText.setText(gameAreaName);
			activity.rechargeArea.setText("充值游戏区 : "+gameAreaName);
			//填充用户名
			String userName = dataObj.getString("userName");
			activity.accountsNum.setText(userName);
			//填充余额
			String qidianbi = dataObj.getString("userBlance");
			activity.qiDianBiNum.setText(qidianbi);
			//填充汇率描述
			activity.priceRateDesc = dataObj.getString("PriceRateDesc");
			//填充金额、起点币
			JSONArray priceObjs = dataObj.getJSONArray("Money");
			activity.exchangeInfo.setText(activity.priceRateDesc);
			for (int i = 0; i < priceObjs.length(); i++) {
				JSONObject priceObj = priceObjs.getJSONObject(i);
				// Each option shows the "Price" value and carries "ReChageValue" as its code.
				ChargeOption co = new ChargeOption(activity);
				co.setDisplayText(priceObj.getString("Price"));
				co.setCode(priceObj.getString("ReChageValue"));
				activity.options.add(co);
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Every finish() here, from the back key or a successful payment, goes through
	 * GameBaseActivity.finishActivity.
	 */
	@Override
	public void finish() {
		this.finishActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false even for Back, so the key is never marked as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			finish();
		}
		return false;
	}
	
	
}
