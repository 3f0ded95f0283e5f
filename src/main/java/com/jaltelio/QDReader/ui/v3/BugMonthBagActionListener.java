/*
 * Handles the buy button of the month-bag screen. When needCharge is set, it opens the charge
 * screen and closes this one; otherwise it submits a purchase for the selected item.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;

import org.json.JSONObject;

final class BugMonthBagActionListener
  implements View.OnClickListener
{
  final BugMonthBagActivity activity;

  BugMonthBagActionListener(BugMonthBagActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    if (this.activity.needCharge)
    {
      Intent intent = new Intent(this.activity, ChargeMainActivity.class);
      intent.putExtra("Source", "BuyChapter");
      this.activity.startActivity(intent);
      this.activity.finish();
    }
    else
    {
      JSONObject item = BugMonthBagActivity.getSelectedItem(this.activity);
      if (item != null)
      {
        int typeId = item.optInt("TypeId", 0);
        int actionType;
        // Items that carry AddAmount are bought with action type 2; all others use type 1.
        if (item.has("AddAmount"))
          actionType = 2;
        else
          actionType = 1;
        String actionLog = "ActionType:" + actionType;
        // A missing or zero TypeId submits nothing.
        if (typeId != 0)
          BugMonthBagActivity.submitBuy(this.activity, actionType, typeId);
      }
    }
  }
}
