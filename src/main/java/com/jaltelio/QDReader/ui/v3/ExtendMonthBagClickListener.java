/*
 * Handles the confirm and back buttons of the extend-month-bag screen. When the activity's
 * submitting flag is set, confirm opens the charge screen with source "BuyChapter" and closes this
 * one. Otherwise it reads the selected upgrade option and starts a purchase through submitUpgrade.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ExtendMonthBagClickListener implements View.OnClickListener {
    final ExtendMonthBagActivity activity;

	ExtendMonthBagClickListener(ExtendMonthBagActivity activity) {
		this.activity = activity;
	}

    public final void onClick(View v) {
		if (v.getId() == R.id.extend_month_bag_ok_btn) {
			// The rent-month radio listener sets submitting when the balance is below the chosen
			// option's price, so here it means a top-up is needed.
			if (activity.submitting) {
				Intent intent = new Intent(activity, ChargeMainActivity.class);
				intent.putExtra("Source", "BuyChapter");
				activity.startActivity(intent);
				activity.finish();
			}else {
				JSONObject selectedUpgrade = ExtendMonthBagActivity.getSelectedUpgrade(activity);
				if (selectedUpgrade != null) {
					int typeId = selectedUpgrade.optInt("TypeId", 0);
					// An option with an AddAmount key is sent as action type 2 and any other as 1.
					// A missing or zero TypeId skips submission.
					int actionType = selectedUpgrade.has("AddAmount") ? 2 : 1;

					String log = "ActionType:" + actionType;
					if (typeId != 0) {
						ExtendMonthBagActivity.submitUpgrade(activity, actionType, typeId);
					}
				}
			}
		}else if (v.getId() == R.id.extend_month_bag_back) {
			activity.finish();
		}
	}
}
