/*
 * Handles the rent screen's cancel and OK buttons. Cancel closes the activity, while OK either
 * opens recharging or sends the request that matches the option picked in
 * PackageSelectClickListener.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class RentButtonClickListener
  implements View.OnClickListener
{
  final RentMonthActivity activity;

  RentButtonClickListener(RentMonthActivity paramRentMonthActivity)
  {
    this.activity = paramRentMonthActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (paramView.getId() == R.id.rent_cancel_btn)
    {
      this.activity.finish();
      return;
    }
    if (paramView.getId() == R.id.rent_ok_btn)
    {
      if (this.activity.needsCharge)
      {
        Intent localIntent = new Intent(this.activity, ChargeMainActivity.class);
        localIntent.putExtra("Source", "BuyChapter");
        // The charge screen's result returns to the activity under request code 114.
        this.activity.startActivityForResult(localIntent, 114);
        return;
      }
      Object localObject = RentMonthActivity.getSelectedItem(this.activity);
      if ((localObject instanceof RentMonthInfo))
      {
        // fullBuy records which kind of option was sent; it is true only for the per-day rent.
        this.activity.fullBuy = true;
        RentMonthActivity.sendRequest(this.activity, 1, RentMonthActivity.getRentParams(this.activity).toString());
        return;
      }
      this.activity.fullBuy = false;
      JSONObject localJSONObject = (JSONObject)localObject;
      if (localJSONObject != null)
      {
        int i = localJSONObject.optInt("TypeId", 0);
        int j;
        // An AddAmount key marks the package as action type 2; any other package is sent as type
        // 1.
        if (localJSONObject.has("AddAmount")) {
          j = 2;
        } else {
          j = 1;
        }
        String str = "ActionType:" + j;
        // A missing or zero TypeId sends no request at all.
        if (i != 0) {
          RentMonthActivity.requestMonthPackage(this.activity, j, i);
        }
      }
    }
  }
}
