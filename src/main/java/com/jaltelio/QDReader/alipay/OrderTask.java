package com.jaltelio.QDReader.alipay;

/**
 * 后台向服务器生成订单，完成后在界面线程发起支付
 */
final class OrderTask implements Runnable
{
  final AlipayChargeActivity activity;

  OrderTask(AlipayChargeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    final TradeResult result = this.activity.fetchTradeResult();
    AlipayChargeActivity.getPayHandler(this.activity).post(new Runnable()
    {
      public void run()
      {
        AlipayChargeActivity.handleTradeResult(activity, result);
      }
    });
  }
}
