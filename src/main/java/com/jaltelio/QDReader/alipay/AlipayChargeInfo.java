package com.jaltelio.QDReader.alipay;

/**
 * 充值订单信息：商品描述（"N点"）、金额（元）、商品名称（"N起点币"）
 */
public final class AlipayChargeInfo
{
  private String body;
  private String totalFee;
  private String subject;

  public final String getBody()
  {
    return this.body;
  }

  public final void setBody(String body)
  {
    this.body = body;
  }

  public final String getTotalFee()
  {
    return this.totalFee;
  }

  public final void setTotalFee(String totalFee)
  {
    this.totalFee = totalFee;
  }

  public final String getSubject()
  {
    return this.subject;
  }

  public final void setSubject(String subject)
  {
    this.subject = subject;
  }
  public final String getAmount() { return getTotalFee(); }
  public final void setAmount(String amount) { setTotalFee(amount); }
  public final void setTotalAmount(String amount) { setTotalFee(amount); }
  public final void setPointValue(String amount) { setTotalFee(amount); }
  public final void setPoints(String points) { setBody(points); }
  public final void setPointText(String points) { setBody(points); }
  public final void setDescription(String text) { setSubject(text); }
  public final void setChargeText(String text) { setSubject(text); }
}
