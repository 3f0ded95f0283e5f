/*
 * Radio-style click handling for the rent-month options. Every button in the activity's list is
 * unchecked and given the unselected background, then the clicked one is toggled and given the
 * selected background. The clicked button's tag JSON sets the price text and the activity's
 * submitting flag, which decides whether confirm buys or leads to recharge.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Html;
import android.view.View;
import android.widget.RadioButton;

import com.jaltelio.QDReader_C1000616.R;

import org.json.JSONObject;

final class RentMonthRadioClickListener implements View.OnClickListener {
    final ExtendMonthBagActivity activity;

RentMonthRadioClickListener(ExtendMonthBagActivity activity) {
	this.activity = activity;
}

public final void onClick(View v) {
	for (int i = 0; i < activity.radioButtons.size(); i++) {
		RadioButton radioButton = (RadioButton) activity.radioButtons.get(i);
		radioButton.setChecked(false);
		radioButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.v3_rent_month_radio_bg_unselect));
		// Padding is set again after each background change because setting a drawable background
		// can replace the view's padding. The 40dp value leaves room on the left.
		radioButton.setPadding(activity.dpToPx(40.0F), activity.dpToPx(5.0F), activity.dpToPx(5.0F), activity.dpToPx(5.0F));
	}
	RadioButton radioButton = (RadioButton) v;
	// If the clicked button is in the list, the loop has just unchecked it, so this branch checks
	// it.
	if (radioButton.isChecked()) {
		radioButton.setChecked(false);
	}else{
		radioButton.setChecked(true);
	}
	radioButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.v3_rent_month_radio_bg_selected));
	radioButton.setPadding(activity.dpToPx(40.0F), activity.dpToPx(5.0F), activity.dpToPx(5.0F), activity.dpToPx(5.0F));
	JSONObject jsonObject  = (JSONObject) radioButton.getTag();
	// Price and balance text are rewritten only for options with AddAmount, and other options
	// leave the previous text.
	if (jsonObject.has("AddAmount")) {
		activity.priceView.setText   (Html.fromHtml("所需：<font color='red'>" + jsonObject.optInt("Price", 0) + "</font> 点"));
		activity.balanceView.setText(Html.fromHtml("余额：<font color='red'>" + activity.balance + "</font> 点"));
	}
	// A missing Price reads as 0. For example, balance 50 and price 80 set submitting to true and
	// the button reads recharge, while balance 80 and price 50 clear it and the button reads buy.
	if (activity.balance < jsonObject.optInt("Price", 0)) {
		activity.submitting = true;
		activity.otherView.setVisibility(View.VISIBLE);
		activity.otherView.setText("起点币不足,请先充值");
		activity.okView.setText("充值");
	}else{
		activity.submitting = false;
		activity.otherView.setVisibility(View.GONE);
		activity.okView.setText("购买");
	}
}
}
