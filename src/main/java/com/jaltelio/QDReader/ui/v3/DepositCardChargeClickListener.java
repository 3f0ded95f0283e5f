/*
 * Handles taps on the charge screen's preset amount buttons, back button and pay button. It writes
 * the chosen order into a charge-info object held by the activity, then restyles the seven amount
 * views so that only the chosen one looks selected. The pay button reads that shared object back
 * to decide whether a payment may start. Each preset click builds a fresh charge-info and fills
 * its points, amount and description before any view is touched. No order is required between
 * preset clicks, because each one fully overwrites the selection state.
 */
package com.jaltelio.QDReader.ui.v3;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.alipay.AlipayChargeInfo;
import com.jaltelio.QDReader_C1000616.R;

/**
 * One listener instance can serve every button on the screen, because onClick branches on the
 * clicked view's id rather than on which listener was registered.
 */
final class DepositCardChargeClickListener implements View.OnClickListener{
	/**
	 * Gives access both to the activity's views and to its static charge-info accessors, which
	 * take the activity as an argument. It is never reassigned after construction.
	 */
	final DepositCardChargeActivity activity;	
	
	/**
	 * The activity passed here must already have its amount text views, edit field and summary
	 * texts assigned before the first click, since onClick dereferences them without null checks.
	 */
	DepositCardChargeClickListener(
			DepositCardChargeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Ids that match no case fall through to default and do nothing, so registering this listener
	 * on an extra view has no effect unless a case is added for its id.
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// Finishing the activity drops any charge-info chosen so far, because that object lives on
		// the activity.
		case R.id.back:
			activity.finish();
			break;

		// Selects the 100 preset. Like every preset case, the points value is the amount times
		// 100, so 100 gives 10000 points; the same ratio holds for 10, 30, 50, 200, 500 and 1000.
		case R.id.yibai:
			// Replacing the object rather than editing it means no field from an earlier selection
			// or from custom input can leak into this order.
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			// All three setters go through getChargeInfo, so they act on the object just stored by
			// setChargeInfo; reversing these steps would fill the old object and lose the values.
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("10000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("100") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("10000起点币") ;
			
			// 100
			activity.amount100Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount100Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			// 10
			activity.amount10Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 30
			activity.amount30Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 50
			activity.amount50Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 200
			activity.amount200Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 500
			activity.amount500Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 1000
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// Each preset case resets both background and text color of all six unselected views,
			// because a view that was selected earlier keeps its red text and selected background
			// until it is reset here.
			activity.amount10Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount30Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount50Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount200Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount500Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount1000Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			// Clears any typed custom amount so the edit field no longer shows a value that
			// differs from the preset now stored in the charge-info.
			activity.amountEditText.setText("");
			// Html.fromHtml is used so the number inside the font tag renders in red while the
			// surrounding label stays in the default text color.
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>10000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>10000</font>起点币"));
			break;

		// Selects the 1000 preset: amount 1000 with 100000 points. The same steps follow as in the
		// 100 case, with amount1000Text highlighted.
		case R.id.yiqian:
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("100000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("1000") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("100000起点币") ;
			
			// The selected view gets the selected drawable and red text, while the other six get
			// the unselected drawable and black text.
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount1000Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			activity.amount10Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 30
			activity.amount30Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 50
			activity.amount50Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount100Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 200
			activity.amount200Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 500
			activity.amount500Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount10Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount30Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount50Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount100Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount200Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount500Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			// As in the other preset cases, the typed amount is cleared so only the preset value
			// remains visible.
			activity.amountEditText.setText("");
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>100000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>100000</font>起点币"));
			break;

		// Selects the 200 preset: amount 200 with 20000 points. Only amount200Text is highlighted,
		// and the other six are reset.
		case R.id.liangbai:
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("20000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("200") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("20000起点币") ;
			
			// 200
			activity.amount200Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount200Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			activity.amount10Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 30
			activity.amount30Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 50
			activity.amount50Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 100
			activity.amount100Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 500
			activity.amount500Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 1000
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount10Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount30Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount50Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount100Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount500Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount1000Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amountEditText.setText("");
			
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>20000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>20000</font>起点币"));
			break;

		// Selects the 50 preset: amount 50 with 5000 points. Here amount50Text is highlighted and
		// the other six views are reset.
		case R.id.wushi:
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("5000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("50") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("5000起点币") ;
			
			activity.amount50Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount50Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			activity.amount10Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 30
			activity.amount30Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount100Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount200Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 500
			activity.amount500Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 1000
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount10Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount30Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount100Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount200Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount500Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount1000Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amountEditText.setText("");
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>5000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>5000</font>起点币"));
			
			break;

		// Selects the 30 preset: amount 30 with 3000 points, following the same replace, fill,
		// restyle and clear sequence.
		case R.id.sanshi:
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("3000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("30") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("3000起点币") ;
			
			activity.amount30Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount30Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			activity.amount10Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 50
			activity.amount50Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 100
			activity.amount100Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount200Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount500Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 1000
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount10Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount50Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount100Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount200Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount500Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount1000Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amountEditText.setText("");
			
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>3000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>3000</font>起点币"));
			break;

		// Selects the 10 preset, the smallest one: amount 10 with 1000 points. amount10Text is
		// highlighted and the rest are reset.
		case R.id.shi:
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("1000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("10") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("1000起点币") ;
			
			activity.amount10Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount10Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			activity.amount30Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 50
			activity.amount50Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 100
			activity.amount100Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount200Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount500Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 1000
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount30Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount50Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount100Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount200Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount500Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount1000Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amountEditText.setText("");
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>1000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>1000</font>起点币"));
			break;

		// Pay does not change the selection state. It only checks the current charge-info and
		// hands control to the activity.
		case R.id.pay:
			// Both null and the empty string count as no amount. For example, an object whose
			// amount was never set, or was set to "", triggers the prompt instead of a payment.
			// Any non-empty string passes, so the amount's format is not checked here.
			if ((DepositCardChargeActivity.getChargeInfo(this.activity).getAmount()==null) ||("".equals(DepositCardChargeActivity.getChargeInfo(this.activity).getAmount()))) {
				// A long toast asks the user to pick or enter an amount. Nothing else changes, so
				// the user can choose a preset and press pay again.
				Toast.makeText(this.activity, "请选择或输入充值金额", Toast.LENGTH_LONG).show();
			} else {
		        // Payment starts with whatever charge-info the activity currently holds, which is
		        // the object written by the last preset click or by code in the activity itself.
		        DepositCardChargeActivity.startPayment(this.activity); 
			}
			break;

		// Selects the 500 preset: amount 500 with 50000 points. amount500Text is highlighted and
		// the other six are reset. This case sits after pay in the switch, but case order does not
		// affect which branch runs.
		case R.id.wubai:
			DepositCardChargeActivity.setChargeInfo(this.activity, new AlipayChargeInfo()) ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setPoints("50000点") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setAmount("500") ;
			DepositCardChargeActivity.getChargeInfo(this.activity).setDescription("50000起点币") ;
			
			activity.amount500Text
	        .setBackgroundResource(R.drawable.alipay_selected);
			activity.amount500Text
	        .setTextColor(activity.getResources().getColor(
	                R.color.red));
			
			activity.amount10Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 30
			activity.amount30Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			// 50
			activity.amount50Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			activity.amount100Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 200
			activity.amount200Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			// 1000
			activity.amount1000Text
	        .setBackgroundResource(R.drawable.add_sort_btn);
			
			activity.amount10Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount30Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount50Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount100Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amount200Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			activity.amount1000Text
			.setTextColor(activity.getResources().getColor(
	                R.color.black));
			
			activity.amountEditText.setText("");
			activity.sumText.setText(Html.fromHtml("充值起点币: <font color='red'>50000</font>起点币"));
			activity.qidianBiText.setText(Html.fromHtml("充值金额: <font color='red'>50000</font>起点币"));
			break;

		// Ids with no case, including any other view that shares this listener, are ignored.
		default:
			break;
		}
		
	}

}
