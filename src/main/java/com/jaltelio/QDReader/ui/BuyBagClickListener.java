/*
 * Handles the buy-bag screen's buttons. Back and cancel both close the activity. OK opens
 * ChargeMainActivity when isLoaded is set, and otherwise submits a purchase for the selected bag.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class BuyBagClickListener implements View.OnClickListener {
    final BuyBagActivity activity;

    BuyBagClickListener(BuyBagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.buy_bag_back) {
            activity.finish();
        } else if (view.getId() == R.id.rent_cancel_btn) {
            activity.finish();
        } else if (view.getId() == R.id.rent_ok_btn) {
            // While isLoaded is true, OK leads to the charge screen and nothing is bought.
            if (activity.isLoaded) {
                Intent intent = new Intent(activity, ChargeMainActivity.class);
                activity.startActivity(intent);
                return;
            }
            JSONObject bag = (JSONObject) BuyBagActivity.getSelectedBag(activity);
            if (bag != null) {
                // A missing TypeId reads as 0, and a type of 0 means no purchase is submitted.
                int typeId = bag.optInt("TypeId", 0);
                // The action type defaults to 1 and becomes 2 when the bag has an AddAmount key;
                // for example, a bag with TypeId 3 and AddAmount submits action 2 for type 3.
                int actionType = 1;
                if (bag.has("AddAmount")) {
                    actionType = 2;
                }
                String actionTypeLabel = "ActionType:" + actionType;
                if (typeId != 0) {
                    BuyBagActivity.submitBuy(activity, actionType, typeId);
                }
            }
        }
    }
}
