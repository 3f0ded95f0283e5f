/*
 * Handles the back and confirm buttons of the extend-bag screen. Back finishes the activity.
 * Confirm opens ChargeMainActivity when isExtended is set, otherwise it submits the checked bag.
 */
package com.jaltelio.QDReader.ui;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ExtendBagClickListener implements View.OnClickListener {

	ExtendBagClickListener(ExtendBagActivity activity) {
		this.activity = activity;
	}

	final ExtendBagActivity activity;

	public final void onClick(View v) {
		if (v.getId() == R.id.extend_month_bag_back) {
			activity.finish();
		} else if (v.getId() == R.id.extend_month_bag_ok_btn) {
			// isExtended is set by ExtendBagOptionClickListener when the balance is below the
			// selected bag's price.
			if (activity.isExtended) {
				Intent intent = new Intent(activity, ChargeMainActivity.class);
				activity.startActivity(intent);
			} else {
				JSONObject bag = ExtendBagActivity.getCheckedBag(activity);
				if (bag != null) {
					int typeId = bag.optInt("TypeId", 0);
					int actionType = 1;
					// A bag with an AddAmount key is submitted as action type 2, any other bag as
					// 1; a bag whose TypeId is missing or 0 is not submitted.
					if (bag.has("AddAmount"))
						actionType = 2;
					String actionLabel = "ActionType:" + actionType;
					if (typeId != 0) {
						ExtendBagActivity.submitExtend(activity, actionType,
								typeId);
					}
				}
			}
		}
	}
}
