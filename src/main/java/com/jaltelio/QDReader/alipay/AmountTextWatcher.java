package com.jaltelio.QDReader.alipay;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 输入其他金额：按 1元=100起点币 更新充值信息，取消快捷金额的选中
 */
final class AmountTextWatcher implements TextWatcher
{
  final AlipayChargeActivity activity;

  AmountTextWatcher(AlipayChargeActivity activity)
  {
    this.activity = activity;
  }

  public final void afterTextChanged(Editable editable)
  {
    if (editable.toString().startsWith("0"))
      editable.clear();
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    String str = this.activity.otherAmountInput.getText().toString().trim();
    if (str.length() == 0)
      return;
    AlipayChargeInfo info = new AlipayChargeInfo();
    AlipayChargeActivity.setOrderInfo(this.activity, info);
    int points;
    try
    {
      points = 100 * Integer.parseInt(str);
    }
    catch (NumberFormatException e)
    {
      this.activity.sumText.setText("充值起点币:");
      this.activity.qidianbiText.setText("充值金额:");
      return;
    }
    this.activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>" + points + "</font>起点币"));
    this.activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>" + points + "</font>起点币"));
    info.setBody(points + "点");
    info.setTotalFee(str);
    info.setSubject(points + "起点币");
    int black = this.activity.getResources().getColor(R.color.black);
    android.widget.TextView[] options = { this.activity.amount10Option, this.activity.amount30Option,
        this.activity.amount50Option, this.activity.amount100Option, this.activity.amount200Option,
        this.activity.amount500Option, this.activity.amount1000Option };
    for (android.widget.TextView option : options)
    {
      option.setBackgroundResource(R.drawable.add_sort_btn);
      option.setTextColor(black);
    }
  }
}
