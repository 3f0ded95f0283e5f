/*
 * Runs a recharge screen where the user picks an amount, then gets a signed trade string from a
 * remote service and passes it to AlipayPayer. onCreate reads the intent extras, preselects the 50
 * option in orderInfo and attaches one shared click listener and a text watcher, which later
 * change that order. startPayment checks shortcut state and partner/seller settings, shows
 * orderDialog and queues an OrderTask in the background. fetchTradeResult stores the returned
 * content and sign in payContent and paySign. handleTradeResult turns them into the pay string,
 * and notifyPayCallback posts the same pair back. The two progress dialogs are owned by the
 * activity and cleared only through the dismiss helpers.
 */
package com.jaltelio.QDReader.alipay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.ChapterSummary;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayChargeActivity extends BaseActivity {
	
	// Alipay Member Variables
	private AlipayChargeInfo orderInfo;
	/**
	 * Created by startPayment while the order is being fetched; dismissOrderDialog dismisses it
	 * and resets it to null.
	 */
	ProgressDialog orderDialog;
	
	// 充值方式模式
	boolean shortcutMode = false;
	
	// UI
	LinearLayout shortcutLayout;
	TextView userText;
	TextView sumText;
	TextView qidianbiText;
	TextView amount10Option;
	TextView amount30Option;
	TextView amount50Option;
	TextView amount100Option;
	TextView amount200Option;
	TextView amount500Option;
	TextView amount1000Option;
	EditText otherAmountInput;
	Button payButton;
	Button backButton;
	private InputMethodManager inputMethodManager;
	
	/**
	 * Taken from the "url" extra; loadPayPage uses it and returns without action when it is null
	 * or empty.
	 */
	public String url;
	public String shortcutKey;
	
	/**
	 * Package-level static accessors let the helper classes read or replace this activity's
	 * current order and reach its pay handler.
	 */
	static AlipayChargeInfo getOrderInfo(AlipayChargeActivity activity) {
		return activity.orderInfo;
	}
	
	static void setOrderInfo(AlipayChargeActivity activity, AlipayChargeInfo info) {
		activity.orderInfo = info;
	}
	
	static Handler getPayHandler(AlipayChargeActivity activity) {
		return activity.payHandler;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, 
        	WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
        setContentView(R.layout.alipay_layout);
        
        this.url = getIntent().getStringExtra("url");
        
        this.shortcutKey = getIntent().getStringExtra("key");
        // 进入快捷模式
        shortcutLayout = (LinearLayout)findViewById(R.id.layout);
        // The intent must carry a "key" extra, because this call runs without a null check.
        if(this.shortcutKey.equalsIgnoreCase("g_4_alipay_shortcut")){
        	shortcutLayout.setVisibility(View.VISIBLE);        	
        	this.shortcutMode = true;
        } else {
        	shortcutLayout.setVisibility(View.GONE);
        	this.shortcutMode = false;
        }
        
        userText = (TextView)findViewById(R.id.user);
        sumText = (TextView)findViewById(R.id.sum);
        qidianbiText = (TextView)findViewById(R.id.qidianbi);
        
        otherAmountInput = (EditText)findViewById(R.id.other);
    	payButton = (Button)findViewById(R.id.pay);
    	
    	amount10Option = (TextView)findViewById(R.id.shi);
    	amount30Option = (TextView)findViewById(R.id.sanshi);
    	amount50Option = (TextView)findViewById(R.id.wushi);
    	amount100Option = (TextView)findViewById(R.id.yibai);
    	amount200Option = (TextView)findViewById(R.id.liangbai);
    	amount500Option = (TextView)findViewById(R.id.wubai);
    	amount1000Option = (TextView)findViewById(R.id.yiqian);
    	backButton = (Button)findViewById(R.id.back);
    	
    	inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	    	
    	// 默认选中50
    	orderInfo = new AlipayChargeInfo();
    	orderInfo.setBody("5000点");
    	orderInfo.setTotalFee("50");
    	orderInfo.setSubject("5000起点币");
    	
    	amount50Option.setBackgroundResource(R.drawable.alipay_selected);
    	amount50Option.setTextColor(getResources().getColor(R.color.red));
    	
    	amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
    	amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
    	amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
    	amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
    	amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
    	amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
    	
    	amount10Option.setTextColor(getResources().getColor(R.color.black));
    	amount30Option.setTextColor(getResources().getColor(R.color.black));
    	amount100Option.setTextColor(getResources().getColor(R.color.black));
    	amount200Option.setTextColor(getResources().getColor(R.color.black));
    	amount500Option.setTextColor(getResources().getColor(R.color.black));
    	amount1000Option.setTextColor(getResources().getColor(R.color.black));
    	
    	otherAmountInput.setText("");
    	
    	sumText.setText(Html.fromHtml("充值起点币: <font color='red'>5000</font>起点币"));
    	qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>5000</font>起点币"));
    	
    	// The stored token must parse to a non-empty hash to show the account line; an empty token
    	// or empty hash falls back to checkLogin instead.
    	String token = DataRequestHelper.getSettingOrDefault(this.getDataStore(), "SettingUserToken", "");
        if (token == null || token.length() == 0)
			this.checkLogin();
		else{
			DownloadFileInfo info = DownloadFileInfo.parse(token); 
			if (info.hash == null || info.hash.length() == 0)
				this.checkLogin();
			else
				userText.setText("充值账户:" + info.hash);
		}
		
		// One listener instance serves all seven amount tiles plus the pay and back buttons, so it
		// must tell them apart by the clicked view.
		ChargeOptionClickListener listener = new ChargeOptionClickListener(this);        
		amount10Option.setOnClickListener(listener);
		amount30Option.setOnClickListener(listener);
		amount50Option.setOnClickListener(listener);
		amount100Option.setOnClickListener(listener);
		amount200Option.setOnClickListener(listener);
		amount500Option.setOnClickListener(listener);
		amount1000Option.setOnClickListener(listener);
		payButton.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
		
		// Typing a custom amount goes through AmountTextWatcher, which also gets this activity and
		// so can reach the shared order.
		otherAmountInput.addTextChangedListener(new AmountTextWatcher(this));
		
		if(shortcutMode)
			new ShortcutChecker(this).check();
    }
	
	/**
	 * Nothing happens unless ShortcutChecker.check returns true. The new AccountSession instance
	 * is discarded, and only the static getChapterSummary read afterwards is used, with volumeName
	 * as partner and chapterUrl as seller.
	 */
	static void startPayment(final AlipayChargeActivity activity) {
        ShortcutChecker shortcutChecker = new ShortcutChecker(activity);
        if (shortcutChecker.check()) {
	        new AccountSession(activity);
	        ChapterSummary summary = AccountSession.getChapterSummary();
			
			// 检查是否配置了PID或Seller
			boolean hasPartnerAndSeller = false;
			if (summary != null) {
				final String partner = summary.volumeName;
				final String seller = summary.chapterUrl;
				hasPartnerAndSeller = (partner != null && partner.length() > 0) &&
								      (seller != null && seller.length() > 0);
			}
			
			if (!hasPartnerAndSeller) {
				AlipayDialogs.showDialog(
						activity, "提示", "缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
						R.drawable.infoicon);
			} else {
				// Shown as indeterminate and cancelable, with a random quote under the message,
				// before the background task is queued.
				activity.orderDialog = ProgressDialog.show(activity, "", "正在生成订单,请稍候...\n" + activity.getRandomMingju(), true, true); // 进度框
				activity.runInBackground(new OrderTask(activity)); // 将耗时操作放入后台执行
			}
        }
	}
	
	// 通过服务器获取交易信息，进行下一步操作
	static void handleTradeResult(AlipayChargeActivity activity, TradeResult result) {
		try {
			// A null result means the fetch failed, so the order dialog is closed and a short
			// failure toast is shown.
			if (result == null) {
				activity.dismissOrderDialog();
				Toast.makeText(activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			
			String sign = (String) result.sign;
			if (sign == null)
				sign = "";
			
			// 完整的符合支付宝参数规范的订单信息
			String payInfo = URLDecoder.decode((String) result.content, "utf-8") +
							 "&sign=\"" + URLEncoder.encode(sign, "utf-8") + "\"" + "&sign_type=\"RSA\"";
			
			// start the pay.
			AlipayPayer payer = new AlipayPayer();
			boolean payStarted = payer.pay(payInfo, activity.payHandler, activity);
			// Both branches close any earlier pay dialog and the order dialog, but only a started
			// payment opens the new "正在支付" progress dialog.
			if (payStarted) {
				activity.dismissPayDialog();
				activity.dismissOrderDialog();
				activity.payDialog = AlipayDialogs.showProgressDialog(activity, "正在支付");
			} else {
				activity.dismissPayDialog();
				activity.dismissOrderDialog();
			}
		} catch (Exception ex) {
			// Any exception, including an unsupported encoding from the URL codecs, ends in the
			// same failure toast.
			Toast.makeText(activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}
    }
	
	static void loadPayPage(AlipayChargeActivity activity) {
		String url = activity.url;
		
		if (url == null || "".equals(url)) return ;		
		String amount = activity.orderInfo.getTotalFee();
		
		// 替换充值金额
		if (url.contains("{amount}")) {
			// Example: url "pay?fee={amount}" with total fee "50" opens "pay?fee=50"; a url
			// without the placeholder is opened unchanged.
			String newUrl = url.replace("{amount}", amount);
			activity.openBrowser(newUrl);
			
			return ;
		}
		
		activity.openBrowser(url);
	}
	
	/**
	 * Set up while the activity object is built, so it already exists when onCreate and the static
	 * helpers reach it.
	 */
	private Handler payHandler = new PayResultHandler(this);

	/**
	 * Subject, body and total fee are appended directly to the query string. Only Result 0 stores
	 * content and sign, sends empty message 0 to payHandler and returns them. A null response, a
	 * parse error or any other code returns null, while optInt gives 0 when Result is missing, so
	 * such a packet also counts as success.
	 */
	final TradeResult fetchTradeResult() {
		String orderUrl = "https://api.novelapp.example/Alipay/Trade.ashx?subject=" + orderInfo.getSubject() + 
				"&body=" + orderInfo.getBody() +
				"&total_fee=" + orderInfo.getTotalFee();
		String responseText = NetworkUtil.httpGet(this, orderUrl);
		if (responseText != null) {
			try {
				JSONObject packet = new JSONObject(responseText);
				int rcode = packet.optInt("Result");
				if(rcode==0)
				{
					payContent=packet.optString("Content");
					paySign=packet.optString("Sign");
					payHandler.sendEmptyMessage(0);
					return (new TradeResult(payContent, paySign));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Both stay null until a successful fetch and then keep the latest trade, which
	 * notifyPayCallback sends back.
	 */
	String payContent;
	String paySign;
	
	/**
	 * Posts the HTML-encoded sign and content. Only a Result of 0 shows the success toast; a null
	 * response, another code or unparsable JSON ends silently.
	 */
	static void notifyPayCallback(AlipayChargeActivity activity) {
		ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>(2);
	    postData.add(new BasicNameValuePair("sign", TextUtils.htmlEncode(activity.paySign)));
	    postData.add(new BasicNameValuePair("content", TextUtils.htmlEncode(activity.payContent)));
	    String responseText = NetworkUtil.httpPost(activity, "https://api.novelapp.example/Alipay/CallBack.ashx", postData);
		
		if (responseText != null){
			Log.v("Qdreader_Alipay", "defrayComplete-CallBack-Res:"+responseText);
			try {
				JSONObject packet = new JSONObject(responseText);
				int rcode = packet.optInt("Result");
				if(rcode==0)
					Toast.makeText(activity, "支付成功,5分钟内到账,稍后请刷新账户查看余额", Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
	}
	   
	/**
	 * Exceptions from dismiss are caught and the field is cleared, so repeated calls are harmless.
	 */
	final void dismissPayDialog() {
		try {
			if (this.payDialog != null) {
		        this.payDialog.dismiss();
		        this.payDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Unlike dismissPayDialog, this one catches no exceptions from dismiss.
     */
    final void dismissOrderDialog() {
		if (this.orderDialog != null) {
	        this.orderDialog.dismiss();
	        this.orderDialog = null;
		}
    }
    
    // 支付进度框
    private ProgressDialog payDialog = null;
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once; other keys return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		Log.v("Qdreader_Alipay", "onDestroy");
		
		// 销毁时关闭进度框
		try {
			if (this.payDialog != null)
				this.payDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
