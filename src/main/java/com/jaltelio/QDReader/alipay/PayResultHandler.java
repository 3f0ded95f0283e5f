package com.jaltelio.QDReader.alipay;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 支付宝订单生成（0）和支付结果（1）的处理：resultStatus 9000 为支付成功，通知服务器
 */
final class PayResultHandler extends Handler
{
  final AlipayChargeActivity activity;

  PayResultHandler(AlipayChargeActivity activity)
  {
    this.activity = activity;
  }

  static String valueOf(String result, String key)
  {
    if (result == null)
      return null;
    int start = result.indexOf(key + "={");
    if (start < 0)
      return null;
    start += key.length() + 2;
    int end = result.indexOf("}", start);
    return end < 0 ? null : result.substring(start, end);
  }

  @Override
  public final void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 0:
      if (this.activity.orderDialog != null)
        this.activity.orderDialog.setMessage("订单已生成，正在启动支付...");
      break;
    case AlipayPayer.MSG_PAY_RESULT:
      this.activity.dismissPayDialog();
      String result = (String) msg.obj;
      String status = valueOf(result, "resultStatus");
      if ("9000".equals(status))
      {
        AlipayDialogs.showDialog(this.activity, "提示", "支付成功", R.drawable.infoicon);
        AlipayChargeActivity.notifyPayCallback(this.activity);
      }
      else if ("6001".equals(status))
      {
        AlipayDialogs.showDialog(this.activity, "提示", "支付已取消", R.drawable.infoicon);
      }
      else
      {
        String memo = valueOf(result, "memo");
        AlipayDialogs.showDialog(this.activity, "提示", "支付失败" + (memo == null || memo.length() == 0 ? "" : "：" + memo), R.drawable.infoicon);
      }
      break;
    default:
      break;
    }
  }
}
