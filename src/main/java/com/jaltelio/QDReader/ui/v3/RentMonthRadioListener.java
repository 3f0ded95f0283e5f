/*
 * Makes a group of radio buttons act as one choice for a monthly plan. A click unchecks and
 * restyles every button, then marks the clicked one. It then shows that plan's price against the
 * balance and switches the action between buy and charge.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Html;
import android.view.View;
import android.widget.RadioButton;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class RentMonthRadioListener implements View.OnClickListener
{
  final BugMonthBagActivity activity;

  RentMonthRadioListener(BugMonthBagActivity paramBugMonthBagActivity)
  {
    this.activity = paramBugMonthBagActivity;
  }

  public final void onClick(View paramView)
  {
    // Reset every option to the unselected look first
    for (int i = 0; i < this.activity.radioButtons.size(); i++)
    {
      RadioButton localRadioButton2 = (RadioButton)this.activity.radioButtons.get(i);
      localRadioButton2.setChecked(false);
      localRadioButton2.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_rent_month_radio_bg_unselect));
      // Padding is set again after each background change, because replacing the background
      // drawable can replace the view's padding: 40dp on the left and 5dp elsewhere.
      localRadioButton2.setPadding(this.activity.dpToPx(40.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F));
    }
    RadioButton localRadioButton = (RadioButton)paramView;
    // If the clicked button is in the list, the loop has just unchecked it, so this branch turns
    // it on.
    if (localRadioButton.isChecked())
      localRadioButton.setChecked(false);
    else
      localRadioButton.setChecked(true);
    localRadioButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_rent_month_radio_bg_selected));
    localRadioButton.setPadding(this.activity.dpToPx(40.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F));
    // Each button carries its plan's JSON as its tag; a missing Price is read as 0.
    JSONObject localJSONObject = (JSONObject)localRadioButton.getTag();
    if (localJSONObject.has("AddAmount"))
    {
      this.activity.priceText.setText(Html.fromHtml("所需：<font color='red'>" + localJSONObject.optInt("Price", 0) + "</font> 点"));
      this.activity.balanceText.setText(Html.fromHtml("余额：<font color='red'>" + this.activity.balance + "</font> 点"));
    }
    else
    {
      this.activity.priceText.setText(Html.fromHtml("所需：<font color='red'>" + localJSONObject.optInt("Price", 0) + "</font> 点"));
      this.activity.balanceText.setText(Html.fromHtml("余额：<font color='red'>" + this.activity.balance + "</font> 点"));
    }
    // Example: a balance of 300 and a price of 500 sets needCharge, shows the notice and labels
    // the button for charging; at a price of 300 the balance suffices and the notice is hidden.
    if (this.activity.balance < localJSONObject.optInt("Price", 0))
    {
      this.activity.needCharge = true;
      this.activity.expireText.setVisibility(0);
      this.activity.expireText.setText("书币不足,请先充值");
      this.activity.okButton.setText("充值");
    }
    else
    {
      this.activity.needCharge = false;
      this.activity.expireText.setVisibility(View.GONE);
      this.activity.okButton.setText("购买");
    }
  }
}
