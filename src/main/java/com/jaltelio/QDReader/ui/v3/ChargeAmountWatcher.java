/*
 * Keeps the charge screen's summary in step with the typed amount. Each edit recomputes the coin
 * count, pushes it into the shared charge info and deselects the four preset amount buttons.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.jaltelio.QDReader_C1000616.R;

final class ChargeAmountWatcher
  implements TextWatcher
{
  final DepositCardChargeActivity activity;

  ChargeAmountWatcher(DepositCardChargeActivity paramDepositCardChargeActivity)
  {
    this.activity = paramDepositCardChargeActivity;
  }

  /**
   * A leading zero wipes the whole field. Clearing re-fires the watcher, so onTextChanged then
   * sees an empty string and resets the label.
   */
  public final void afterTextChanged(Editable paramEditable)
  {
    if (paramEditable.toString().startsWith("0"))
      paramEditable.clear();
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    String str = this.activity.amountEditText.getText().toString();
    if ((str == null) || ("".equals(str)))
    {
      this.activity.sumText.setText("充值书币:");
      return;
    }
    // One unit of amount equals 100 coins: typing 5 shows 500 and stores point value "5", with the
    // texts "500点" and "500书币".
    int i = 100 * Integer.parseInt(str);
    this.activity.sumText.setText(Html.fromHtml("充值书币: <font color='red'>" + i + "</font>" + "书币"));
    this.activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>" + i + "</font>" + "书币"));
    DepositCardChargeActivity.getChargeInfo(this.activity).setPointText(i + "点");
    DepositCardChargeActivity.getChargeInfo(this.activity).setPointValue(str);
    DepositCardChargeActivity.getChargeInfo(this.activity).setChargeText(i + "书币");
    // Typing a custom amount removes the highlight from every preset button.
    this.activity.amount10Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.activity.amount30Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.activity.amount50Text.setBackgroundResource(R.drawable.add_sort_btn);
    this.activity.amount100Text.setBackgroundResource(R.drawable.add_sort_btn);
  }
}
