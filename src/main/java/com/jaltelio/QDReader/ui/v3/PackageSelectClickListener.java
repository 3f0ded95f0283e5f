/*
 * Handles a tap on one of RentMonthActivity's rent-option radio buttons and fills the info area
 * from the tapped button's tag. The tag is either a RentMonthInfo, priced per day for the chosen
 * volumes, or a JSONObject describing a monthly package. The cost is compared with the balance,
 * and the outcome is left in needsCharge and the OK button label for RentButtonClickListener.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Html;
import android.view.View;
import android.widget.RadioButton;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class PackageSelectClickListener
  implements View.OnClickListener
{
  final RentMonthActivity activity;

  PackageSelectClickListener(RentMonthActivity paramRentMonthActivity)
  {
    this.activity = paramRentMonthActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // 0 is View.VISIBLE; the info area stays hidden until an option is picked.
    this.activity.rentInfoLayout.setVisibility(0);
    int i = 0;
    while (i < this.activity.radioButtons.size())
    {
      RadioButton localRadioButton2 = (RadioButton)this.activity.radioButtons.get(i);
      localRadioButton2.setChecked(false);
      // Every button is reset first so only the tapped one keeps the selected look; padding is set
      // again because setting a background drawable can replace the view's padding.
      localRadioButton2.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_rent_month_radio_bg_unselect));
      localRadioButton2.setPadding(this.activity.dpToPx(40.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F));
      i += 1;
    }
    RadioButton localRadioButton1 = (RadioButton)paramView;
    if (localRadioButton1.isChecked()) {
      localRadioButton1.setChecked(false);
    } else {
      localRadioButton1.setChecked(true);
    }
    localRadioButton1.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.v3_rent_month_radio_bg_selected));
    localRadioButton1.setPadding(this.activity.dpToPx(40.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F), this.activity.dpToPx(5.0F));
    Object localObject = localRadioButton1.getTag();
    if ((localObject instanceof RentMonthInfo))
    {
      // The cost is remainingDays times the selected volume count, so 3 days and 4 volumes cost 12
      // points.
      i = ((RentMonthInfo)localObject).remainingDays * this.activity.selectedBag;
      this.activity.priceText.setText(Html.fromHtml("需消费：<font color='red'>" + i + "</font> 点"));
      this.activity.durationText.setText(Html.fromHtml("租期：<font color='red'>24</font> 小时"));
      this.activity.otherText.setVisibility(8);
    }
    else
    {
      JSONObject localJSONObject = (JSONObject)localObject;
      this.activity.priceText.setText(Html.fromHtml("需消费：<font color='red'>" + localJSONObject.optInt("Price", 0) + "</font> 点"));
      // A missing Price counts as 0, which makes the cost 0.
      i = localJSONObject.optInt("Price", 0);
      this.activity.durationText.setText(Html.fromHtml("租期：<font color='red'>30</font> 天"));
      this.activity.otherText.setVisibility(8);
      // RentMonthHandler adds this to availableBag once the package purchase succeeds.
      this.activity.selectedAmount = localJSONObject.optInt("Amount", 0);
      // With 5 volumes selected and a package Amount of 3, the notice warns that the package is
      // too small; otherwise it says the leftover volumes can rent other books.
      if (this.activity.selectedBag > this.activity.selectedAmount)
      {
        this.activity.noticeText.setVisibility(0);
        this.activity.noticeText.setText("您已选择" + this.activity.selectedBag + "册,这个月租包装不下选个更大的吧");
      }
      else
      {
        this.activity.noticeText.setVisibility(0);
        this.activity.noticeText.setText("剩余的册数可以用来租其他的书");
      }
    }
    this.activity.balanceText.setText(Html.fromHtml("账户余额：<font color='red'>" + this.activity.balance + "</font> 点"));
    String str = "cost == " + i;
    // needsCharge makes the OK button open recharging instead of renting.
    if (this.activity.balance < i)
    {
      this.activity.needsCharge = true;
      this.activity.expiredTimeText.setVisibility(0);
      this.activity.expiredTimeText.setText("书币不足,请先充值");
      this.activity.okButton.setText("充值");
    }
    else
    {
      this.activity.needsCharge = false;
      this.activity.expiredTimeText.setVisibility(8);
      this.activity.okButton.setText("确定");
    }
  }
}
