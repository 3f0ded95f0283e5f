/*
 * Handles a tap on one of the bag rental radio buttons in BuyBagActivity. When availableBag is
 * zero or less, it restyles every button in radioButtons, marks the tapped one and fills the rent
 * panel from the JSON object in that button's tag: price, a fixed 30-day term and the current
 * balance. It then compares the balance with the price to set isLoaded and to relabel the confirm
 * button. Otherwise the tap is undone and a toast is shown.
 */
package com.jaltelio.QDReader.ui;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class BagRadioClickListener
  implements View.OnClickListener
{
  final BuyBagActivity activity;

  BagRadioClickListener(BuyBagActivity paramBuyBagActivity)
  {
    this.activity = paramBuyBagActivity;
  }

  public final void onClick(View paramView)
  {
    RadioButton localRadioButton = (RadioButton)paramView;
    // a new bag can only be bought once no bag has room left
    if (this.activity.availableBag <= 0)
    {
      // The value 0 is View.VISIBLE, and the 8 further down is View.GONE.
      this.activity.rentInfoLayout.setVisibility(0);
      // Every button is unchecked and given the unselected background first, so only the tapped
      // button ends up looking selected.
      for (int m = 0; m < this.activity.radioButtons.size(); m++)
      {
        RadioButton localRadioButton2 = (RadioButton)this.activity.radioButtons.get(m);
        localRadioButton2.setChecked(false);
        Resources localResources2 = this.activity.getResources();
        localRadioButton2.setBackgroundDrawable(localResources2.getDrawable(R.drawable.v3_rent_month_radio_bg_unselect));
        // Padding is set again after each background change, because a new background can replace
        // the view's padding: 40 dp on the left and 5 dp on the other sides.
        localRadioButton2.setPadding(this.activity.dpToPx(40.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F));
      }
      // This flips the tapped button's checked state; when that button is one of radioButtons it
      // was just unchecked, so it ends up checked.
      if (localRadioButton.isChecked())
        localRadioButton.setChecked(false);
      else
        localRadioButton.setChecked(true);
      Resources localResources1 = this.activity.getResources();
      localRadioButton.setBackgroundDrawable(localResources1.getDrawable(R.drawable.v3_rent_month_radio_bg_selected));
      localRadioButton.setPadding(this.activity.dpToPx(40.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F));
      // The tag must hold a JSONObject or the cast throws; a missing Price reads as 0.
      JSONObject localJSONObject = (JSONObject)localRadioButton.getTag();
      TextView localTextView = this.activity.rentPrice;
      int i = localJSONObject.optInt("Price", 0);
      localTextView.setText(Html.fromHtml("需消费：<font color='red'>" + i + "</font> 点"));
      int j = localJSONObject.optInt("Price", 0);
      this.activity.rentDuringTime.setText(Html.fromHtml("租期：<font color='red'>30</font> 天"));
      this.activity.rentBalance.setText(Html.fromHtml("账户余额：<font color='red'>" + this.activity.balance + "</font> 点"));
      // Example: a balance of 100 against a Price of 150 sets isLoaded to true, shows the
      // shortfall notice and relabels the button for recharging; a balance of 150 or more clears
      // isLoaded, hides the notice and shows the buy label.
      if (this.activity.balance < j)
      {
        this.activity.isLoaded = true;
        this.activity.rentOther.setVisibility(0);
        this.activity.rentOther.setText("起点币不足,请先充值");
        this.activity.rentOkButton.setText("充值");
        return;
      }
      this.activity.isLoaded = false;
      this.activity.rentOther.setVisibility(8);
      this.activity.rentOkButton.setText("购买");
      return;
    }
    // While bags are still available, the tap is reverted and a short toast appears, since
    // duration 0 is LENGTH_SHORT.
    localRadioButton.setChecked(false);
    Toast.makeText(this.activity, "您还有没装满的书包，装满了再买吧", 0).show();
  }
}
