/*
 * Makes the activity's bag radio buttons act as a single-choice group and updates the labels for
 * the tapped bag. Every button is first reset to unchecked with the unselected background. The
 * tapped button then gets the selected background, and the bag JSON in its tag sets the price,
 * balance and confirm texts. It also sets activity.isExtended, which ExtendBagClickListener reads
 * to choose between recharging and buying.
 */
package com.jaltelio.QDReader.ui;

import android.text.Html;
import android.view.View;
import android.widget.RadioButton;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class ExtendBagOptionClickListener implements View.OnClickListener {

	ExtendBagOptionClickListener(ExtendBagActivity activity) {
		this.activity = activity;
	}

	final ExtendBagActivity activity;

	public final void onClick(View v) {
		for (int i = 0; i < activity.radioButtons.size(); i++) {
			RadioButton optionView = (RadioButton) activity.radioButtons.get(i);
			optionView.setChecked(false);
			optionView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.v3_rent_month_radio_bg_unselect));
			// Padding is applied again after each setBackgroundDrawable call because a new
			// background can replace the view's padding with the drawable's own.
			optionView.setPadding(activity.dpToPx(40.0F), activity.dpToPx(5.0F),
					activity.dpToPx(5.0F), activity.dpToPx(5.0F));
		}
		RadioButton myView = (RadioButton) v;
		// The loop above has just unchecked every button, this one included, so this branch leaves
		// the tapped button checked.
		if (myView.isChecked()) {

			myView.setChecked(false);
		} else {
			myView.setChecked(true);

		}
		myView.setBackgroundDrawable(activity.getResources().getDrawable(
				R.drawable.v3_rent_month_radio_bg_selected));
		myView.setPadding(activity.dpToPx(40.0F), activity.dpToPx(5.0F),
				activity.dpToPx(5.0F), activity.dpToPx(5.0F));

		JSONObject bag = (JSONObject) myView.getTag();

		// The price and balance labels change only for bags with an AddAmount key; for other bags
		// they keep their earlier text.
		if (bag.has("AddAmount")) {
			activity.rentMonthPriceView.setText(Html
					.fromHtml("所需：<font color='red'>"
							+ bag.optInt("Price", 0) + "</font> 点"));
			activity.rentMonthBalanceView.setText(Html
					.fromHtml("余额：<font color='red'>" + activity.balance
							+ "</font> 点"));
		}

		// For example, a balance of 80 and a Price of 100 set isExtended and show the recharge
		// prompt. A bag without Price counts as 0, so it passes whenever the balance is 0 or more.
		if (activity.balance < bag.optInt("Price", 0)) {
			activity.isExtended = true;
			activity.otherView.setVisibility(View.VISIBLE);
			activity.otherView.setText("起点币不足,请先充值");
			activity.okButton.setText("充值");
		} else {
			activity.isExtended = false;
			activity.otherView.setVisibility(View.GONE);
			activity.okButton.setText("购买");
		}
	}

}
