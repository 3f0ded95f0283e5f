package com.jaltelio.QDReader.IAP;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.ui.IAPActivity;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.PurchaseCode;

import org.json.JSONObject;

/**
 * 移动 MM 计费的回调：初始化结果、订购结果；订购成功后记下订单并向服务器查询到账
 */
public final class ChargeController implements OnPurchaseListener
{
  static String orderId;
  JSONObject result;
  final Handler queryHandler = new ChargeQueryHandler(this);
  private final IAPActivity activity;
  private final Handler messageHandler;

  public ChargeController(IAPActivity activity, Handler messageHandler)
  {
    this.activity = activity;
    this.messageHandler = messageHandler;
  }

  static IAPActivity getActivity(ChargeController controller)
  {
    return controller.activity;
  }

  private void sendMessage(int what, String text)
  {
    Message message = this.messageHandler.obtainMessage(what, text);
    this.messageHandler.sendMessage(message);
  }

  /** 每个计费代码对应的移动币（1元=100移动币） */
  private int valueOf(String paycode)
  {
    Map<String, Integer> values = new HashMap<String, Integer>();
    values.put("ONE POINT FIVE", 150);
    values.put("THREE", 300);
    values.put("FOUR POINT FIVE", 450);
    values.put("SEVEN POINT FIVE", 750);
    values.put("FIFTEEN", 1500);
    values.put("THIRTY", 3000);
    SharedPreferences codes = this.activity.getSharedPreferences("paycode", 0);
    for (Map.Entry<String, Integer> entry : values.entrySet())
    {
      if (paycode != null && paycode.equals(codes.getString(entry.getKey(), null)))
        return entry.getValue().intValue();
    }
    return 0;
  }

  public final void startCharge(String id)
  {
    orderId = id;
    new Thread(new ChargeQueryTask(this, id)).start();
  }

  @Override
  public final void onInitFinish(int code)
  {
    sendMessage(10000, null);
    if (code != PurchaseCode.INIT_OK)
      sendMessage(10001, "移动话费充值初始化失败：" + PurchaseCode.getReason(code));
  }

  @Override
  public final void onBillingFinish(int code, HashMap result)
  {
    if ((code == PurchaseCode.ORDER_OK || code == PurchaseCode.AUTH_OK) && result != null
        && result.get(OnPurchaseListener.ORDERID) != null)
    {
      String id = String.valueOf(result.get(OnPurchaseListener.ORDERID));
      IAP_ChargeView_List.addRecord(this.activity, id, valueOf((String) result.get(OnPurchaseListener.PAYCODE)));
      this.activity.reloadIap();
      startCharge(id);
    }
    else
    {
      sendMessage(10001, "充值未完成：" + PurchaseCode.getReason(code));
    }
  }

  @Override
  public final void onQueryFinish(int code, HashMap result)
  {
    sendMessage(10001, PurchaseCode.getReason(code));
  }

  @Override
  public final void onUnsubscribeFinish(int code)
  {
    sendMessage(10001, PurchaseCode.getReason(code));
  }
}
