/*
 * Builds the phone-bill charge screen: a charge log list with a header of six price buttons, a
 * ChargeController, and the shared Purchase instance. The ChargeController serves as both the
 * list's charge handler and the purchase listener. The constructor saves one paycode per price
 * key, sets up the purchase SDK, and then attaches the buttons. A tap flows through
 * ChargeButtonClickListener, which reads a paycode back with getPaycode, stores it in the static
 * orderId and calls order. load refreshes the list.
 */
package com.jaltelio.QDReader.IAP;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.ui.chapter.ToastHelper;
import com.jaltelio.QDReader.ui.IAPActivity;
import com.jaltelio.QDReader_C1000616.R;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class ChargeView extends LinearLayout
{
  /**
   * purchase, productCode and orderId are static, so every ChargeView shares them, and the most
   * recent construction or tap overwrites them.
   */
  public static Purchase purchase;
  private static String productCode;
  private static String orderId;
  IAPActivity activity;
  ToastHelper toastHelper;
  IAP_ChargeView_List list;
  LayoutInflater inflater;
  LinearLayout headerView;
  private ChargeController controller;
  private LinearLayout onePointFiveButton;
  private LinearLayout threePointButton;
  private LinearLayout fourPointFiveButton;
  private LinearLayout sevenPointFiveButton;
  private LinearLayout fifteenButton;
  private LinearLayout thirtyButton;

  static ChargeController getChargeController(ChargeView chargeView)
  {
    return chargeView.controller;
  }

  static void setCurrentOrderId(String id)
  {
    orderId = id;
  }

  static void setCurrentProductCode(String code)
  {
    productCode = code;
  }

  public ChargeView(Context context)
  {
    super(context);
    this.activity = ((IAPActivity)context);
    this.toastHelper = new ToastHelper();
    this.list = new IAP_ChargeView_List(this.activity);
    addView(this.list, new LinearLayout.LayoutParams(-1, -1));
    this.inflater = LayoutInflater.from(this.activity);
    this.headerView = (LinearLayout)this.inflater.inflate(R.layout.mobile_charge_headerview, null);
    // The header is added to the list view itself, which is why ChargeItemClickListener subtracts
    // one from the tapped position.
    this.list.listView.addHeaderView(this.headerView);
    ChargeMessageHandler messageHandler = new ChargeMessageHandler(this.activity);
    // Paycodes are rewritten to the "paycode" preferences on every construction, under the same
    // six keys that the button listener passes to getPaycode. commit writes them synchronously.
    SharedPreferences preferences = this.activity.getSharedPreferences("paycode", 0);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("ONE POINT FIVE", "YOUR_PAYCODE_1");
    editor.putString("THREE", "YOUR_PAYCODE_2");
    editor.putString("FOUR POINT FIVE", "YOUR_PAYCODE_3");
    editor.putString("SEVEN POINT FIVE", "YOUR_PAYCODE_4");
    editor.putString("FIFTEEN", "YOUR_PAYCODE_5");
    editor.putString("THIRTY", "YOUR_PAYCODE_6");
    editor.commit();
    // The controller must exist before purchase.init, which receives it as the purchase listener.
    this.controller = new ChargeController(this.activity, messageHandler);
    this.list.chargeHandler = this.controller;
    purchase = Purchase.getInstance();
    try
    {
      purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // If init throws, the user is told the device does not support this charge and the activity
      // is finished. The constructor still goes on to wire the buttons.
      purchase.init(this.activity, this.controller);
    }
    catch (Exception e)
    {
      this.toastHelper.show(this.activity, "抱歉，您的设备暂不支持移动话费充值", 2000);
      this.activity.finish();
    }
    this.onePointFiveButton = ((LinearLayout)this.headerView.findViewById(R.id.one_point_five_yuan_btn));
    this.threePointButton = ((LinearLayout)this.headerView.findViewById(R.id.three_yuan_btn));
    this.fourPointFiveButton = ((LinearLayout)this.headerView.findViewById(R.id.four_point_five_yuan_btn));
    this.sevenPointFiveButton = ((LinearLayout)this.headerView.findViewById(R.id.seven_point_five_yuan_btn));
    this.fifteenButton = ((LinearLayout)this.headerView.findViewById(R.id.fifteen_yuan_btn));
    this.thirtyButton = ((LinearLayout)this.headerView.findViewById(R.id.thirty_yuan_btn));
    // One listener instance serves all six buttons and tells them apart by view id.
    ChargeButtonClickListener clickListener = new ChargeButtonClickListener(this);
    this.onePointFiveButton.setOnClickListener(clickListener);
    this.threePointButton.setOnClickListener(clickListener);
    this.fourPointFiveButton.setOnClickListener(clickListener);
    this.sevenPointFiveButton.setOnClickListener(clickListener);
    this.fifteenButton.setOnClickListener(clickListener);
    this.thirtyButton.setOnClickListener(clickListener);
  }

  static String getPaycode(ChargeView chargeView, String key)
  {
    // Returns null for a key with no saved paycode.
    return chargeView.activity.getSharedPreferences("paycode", 0).getString(key, null);
  }

  public static String order(Context context, OnPurchaseListener listener)
  {
    String result;
    try
    {
      // Uses the static orderId, so setCurrentOrderId must be called first. Any exception is
      // logged and yields null.
      result = purchase.order(context, orderId, listener);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      result = null;
    }
    return result;
  }

  public final void load()
  {
    this.list.refresh();
  }
}
