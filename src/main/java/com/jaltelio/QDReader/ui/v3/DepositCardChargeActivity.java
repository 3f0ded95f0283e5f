/*
 * An activity for topping up an account balance. It takes a payment url and a key from the intent
 * and binds seven fixed-amount choices, a free amount field, and pay and back buttons. It starts
 * with the 50 option preselected and recorded in the charge info object, which the static
 * accessors share with helper classes. One click listener and a text watcher react to the user's
 * choices. startPayment puts the chosen amount into the url and opens it in a browser.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Bundle;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.model.DownloadFileInfo;
import com.jaltelio.QDReader.ui.BaseActivity;
import com.jaltelio.QDReader_C1000616.R;

public class DepositCardChargeActivity extends BaseActivity
{
  TextView amount100Text;
  TextView amount1000Text;
  TextView amount200Text;
  TextView amount30Text;
  TextView amount500Text;
  TextView amount50Text;
  TextView amount10Text;
  Button backButton;
  /**
   * Created with the 50 preset in onCreate; startPayment reads its amount from here.
   */
  private com.jaltelio.QDReader.alipay.AlipayChargeInfo chargeInfo;
  private InputMethodManager inputMethodManager;
  Button payButton;
  /**
   * When null or empty, startPayment does nothing.
   */
  public String payUrl;
  public String productKey;
  TextView qidianBiText;
  EditText amountEditText;
  TextView sumText;
  TextView userText;

  static com.jaltelio.QDReader.alipay.AlipayChargeInfo getChargeInfo(DepositCardChargeActivity activity)
  {
    return activity.chargeInfo;
  }

  static void setChargeInfo(DepositCardChargeActivity activity, com.jaltelio.QDReader.alipay.AlipayChargeInfo info)
  {
    activity.chargeInfo = info;
  }

  static void startPayment(DepositCardChargeActivity activity)
  {
    String str1 = activity.payUrl;
    if ((str1 == null) || ("".equals(str1)))
      return;
    String str2 = activity.chargeInfo.getAmount();
    // The url may carry an {amount} placeholder for the chosen sum.
    if (str1.contains("{amount}"))
      str1 = str1.replace("{amount}", str2);
    activity.openBrowser(str1);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().requestFeature(1);
    // Mode 3 keeps the soft keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(3);
    getWindow().setFlags(2048, 2048);
    setContentView(R.layout.alipay_layout);
    this.payUrl = getIntent().getStringExtra("url");
    this.productKey = getIntent().getStringExtra("key");
    this.userText = ((TextView)findViewById(R.id.user));
    this.sumText = ((TextView)findViewById(R.id.sum));
    this.amountEditText = ((EditText)findViewById(R.id.other));
    this.payButton = ((Button)findViewById(R.id.pay));
    this.amount10Text = ((TextView)findViewById(R.id.shi));
    this.amount30Text = ((TextView)findViewById(R.id.sanshi));
    this.amount50Text = ((TextView)findViewById(R.id.wushi));
    this.amount100Text = ((TextView)findViewById(R.id.yibai));
    this.amount200Text = ((TextView)findViewById(R.id.liangbai));
    this.amount500Text = ((TextView)findViewById(R.id.wubai));
    this.amount1000Text = ((TextView)findViewById(R.id.yiqian));
    this.qidianBiText = ((TextView)findViewById(R.id.qidianbi));
    this.backButton = ((Button)findViewById(R.id.back));
    // "input_method" is the input method service name.
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    this.chargeInfo = new com.jaltelio.QDReader.alipay.AlipayChargeInfo();
    this.chargeInfo.setSubject("5000点");
    this.chargeInfo.setTotalAmount("50");
    this.chargeInfo.setBody("5000起点币");
    // Only the 50 choice gets the selected background and red text; the six others are reset to
    // the normal background and black text.
    this.amount50Text.setBackgroundResource(R.drawable.alipay_selected);
    this.amount50Text.setTextColor(getResources().getColor(R.color.red));
    this.amount10Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.amount30Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.amount100Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.amount200Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.amount500Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.amount1000Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.amount10Text.setTextColor(getResources().getColor(R.color.black));
    this.amount30Text.setTextColor(getResources().getColor(R.color.black));
    this.amount100Text.setTextColor(getResources().getColor(R.color.black));
    this.amount200Text.setTextColor(getResources().getColor(R.color.black));
    this.amount500Text.setTextColor(getResources().getColor(R.color.black));
    this.amount1000Text.setTextColor(getResources().getColor(R.color.black));
    // Clearing the free field keeps the preset in effect; the watcher is attached later, so this
    // does not trigger it.
    this.amountEditText.setText("");
    this.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>5000</font>起点币"));
    this.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>5000</font>起点币"));
    // The token setting defaults to empty; an empty token, or a parsed hash that is empty, leads
    // to checkLogin instead of showing the account.
    String str = DataRequestHelper.getSettingOrDefault(getDataStore(), "SettingUserToken", "");
    if ((str != null) && (str.length() != 0))
    {
      DownloadFileInfo info = DownloadFileInfo.parse(str);
      if ((info.hash != null) && (info.hash.length() != 0))
        this.userText.setText("充值账户" + ":" + info.hash);
      else
        checkLogin();
    }
    else
      checkLogin();
    // One listener serves the seven amount views plus the pay and back buttons, so it has to tell
    // them apart by the clicked view.
    DepositCardChargeClickListener clickListener = new DepositCardChargeClickListener(this);
    this.amount10Text.setOnClickListener(clickListener);
    this.amount30Text.setOnClickListener(clickListener);
    this.amount50Text.setOnClickListener(clickListener);
    this.amount100Text.setOnClickListener(clickListener);
    this.amount200Text.setOnClickListener(clickListener);
    this.amount500Text.setOnClickListener(clickListener);
    this.amount1000Text.setOnClickListener(clickListener);
    this.payButton.setOnClickListener(clickListener);
    this.backButton.setOnClickListener(clickListener);
    // Added last so that the setup text above does not fire it.
    this.amountEditText.addTextChangedListener(new ChargeAmountWatcher(this));
  }
}
