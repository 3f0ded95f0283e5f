/*
 * Handles every click on the Alipay charge screen through one listener that switches on the
 * clicked view's id. Each of the seven preset-amount buttons does four things. It replaces the
 * activity's order with a new AlipayChargeInfo holding a body, fee and subject. It highlights
 * itself and resets the other six buttons. It clears the free-amount input and rewrites the two
 * summary lines. The pay button reads the order's total fee and, if one is set, hands off to
 * startPayment or loadPayPage depending on the activity's shortcutMode. The back button closes the
 * activity.
 */
package com.jaltelio.QDReader.alipay;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader_C1000616.R;

/**
 * 分别处理点击快捷选项后的操作
 * 
 *
 */
final class ChargeOptionClickListener implements android.view.View.OnClickListener {
	
	/**
	 * The activity whose buttons, text views and order info every case reads and writes; all of
	 * the listener's state lives there, not in this class.
	 */
	final AlipayChargeActivity activity;
	/**
	 * Takes the owning activity so that one listener instance can be attached to each option
	 * button, the pay button and the back button.
	 */
	ChargeOptionClickListener(AlipayChargeActivity cAlipayChargeActivity) {
		activity = cAlipayChargeActivity;
	}

	/**
	 * Dispatches on v.getId(); an id with no matching case falls through the switch and nothing
	 * happens.
	 */
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
			// Ten yuan buys 1000 coins. Every preset below keeps the same rate of 100 coins per
			// yuan: 30 gives 3000, 200 gives 20000 and 1000 gives 100000.
			case R.id.shi://点击十元选项
				// A fresh order object is stored first, so no field set by an earlier selection
				// survives. The next three getOrderInfo calls fill in that newly stored instance.
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("1000点");
				// The fee is whole yuan written as a string; the pay case only checks this value
				// for null or empty before paying.
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("10");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("1000起点币");
				// The selected button gets the alipay_selected background and red text; the next
				// lines put the add_sort_btn background and black text on the other six.
				activity.amount10Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.red));
				// All six other buttons are reset, not just the one chosen before, because nothing
				// records which option was last highlighted.
				activity.amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount50Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.black));
				// Clears any typed amount so the screen does not show a custom figure alongside
				// the preset that now defines the order.
				activity.otherAmountInput.setText("");
				// Both summary lines show the coin count, 1000 here, in red through Html.fromHtml;
				// each case below rewrites them with its own count.
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>1000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>1000</font>起点币"));
			    break;
			// Thirty yuan: fee "30", body "3000点", subject "3000起点币", with the same highlight,
			// reset and summary steps as the ten-yuan case.
			case R.id.sanshi://点击三十元选项
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("3000点");
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("30");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("3000起点币");
				// Only this button's styling changes between cases; the six buttons reset below
				// are exactly the ones not clicked.
				activity.amount30Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.red));
				activity.amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount50Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.otherAmountInput.setText("");
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>3000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>3000</font>起点币"));
			    break;
			// Fifty yuan maps to 5000 coins; the order object is replaced again, so a second tap
			// on the same option also starts a new order.
			case R.id.wushi://点击五十元选项
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("5000点");
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("50");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("5000起点币");
				activity.amount50Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.red));
				activity.amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.otherAmountInput.setText("");
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>5000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>5000</font>起点币"));
				break;
			// One hundred yuan maps to 10000 coins, and the body, subject and both summary lines
			// repeat that count.
			case R.id.yibai://点击一百元选项
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("10000点");
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("100");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("10000起点币");
				activity.amount100Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.red));
				activity.amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount50Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.otherAmountInput.setText("");
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>10000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>10000</font>起点币"));
				break;
			// Two hundred yuan maps to 20000 coins.
			case R.id.liangbai://点击两百元选项
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("20000点");
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("200");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("20000起点币");
				activity.amount200Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.red));
				activity.amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount50Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.otherAmountInput.setText("");
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>20000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>20000</font>起点币"));
			    break;
			// Five hundred yuan maps to 50000 coins.
			case R.id.wubai://点击五百元选项
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("50000点");
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("500");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("50000起点币");
				activity.amount500Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.red));
				activity.amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount50Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount1000Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.otherAmountInput.setText("");
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>50000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>50000</font>起点币"));
				break;
			// One thousand yuan, the largest preset, maps to 100000 coins.
			case R.id.yiqian://点击一千元选项
				AlipayChargeActivity.setOrderInfo(activity, new AlipayChargeInfo());
				AlipayChargeActivity.getOrderInfo(activity).setBody("100000点");
				AlipayChargeActivity.getOrderInfo(activity).setTotalFee("1000");
				AlipayChargeActivity.getOrderInfo(activity).setSubject("100000起点币");
				activity.amount1000Option.setBackgroundResource(R.drawable.alipay_selected);
				activity.amount1000Option.setTextColor(activity.getResources().getColor(R.color.red));
				activity.amount10Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount30Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount50Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount100Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount200Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount500Option.setBackgroundResource(R.drawable.add_sort_btn);
				activity.amount10Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount30Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount50Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount100Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount200Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.amount500Option.setTextColor(activity.getResources().getColor(R.color.black));
				activity.otherAmountInput.setText("");
				activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>100000</font>起点币"));
				activity.qidianbiText.setText(Html.fromHtml("充值金额: <font color='red'>100000</font>起点币"));
			    break;
			// Starts the charge for whatever order the activity currently holds, whether it came
			// from a preset button or from elsewhere in the activity.
			case R.id.pay://点击立即充值
				// A null or empty total fee means no amount has been set on the current order, so
				// the user is asked to pick or type one and no payment starts.
				if ((AlipayChargeActivity.getOrderInfo(activity).getTotalFee() == null) || ("".equals(AlipayChargeActivity.getOrderInfo(activity).getTotalFee()))) {
					// The duration argument 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(activity, "请选择或输入充值金额", 1).show();
				} else 
					if (activity.shortcutMode) {
						// Taken when shortcutMode is true.
						AlipayChargeActivity.startPayment(activity);
					} else {
						// Taken when shortcutMode is false.
						AlipayChargeActivity.loadPayPage(activity);
				}
				// Both the toast branch and the payment branches end here, so pay never falls into
				// the back case.
				break;
			// The back button finishes the activity without checking the order, so a selected but
			// unpaid amount is simply dropped.
			case R.id.back://点击返回按钮
				activity.finish();
			    break;
		}
	}

}
