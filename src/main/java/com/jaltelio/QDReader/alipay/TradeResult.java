package com.jaltelio.QDReader.alipay;

/**
 * 服务器生成的支付宝订单：订单内容和 RSA 签名
 */
final class TradeResult
{
  final Object content;
  final Object sign;

  TradeResult(String content, String sign)
  {
    this.content = content;
    this.sign = sign;
  }
}
