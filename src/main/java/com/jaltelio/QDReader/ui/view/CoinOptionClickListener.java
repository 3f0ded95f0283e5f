/*
 * Turns taps on the reward panel into state changes on a shared RewardView. Each of the eight tier
 * layouts sets the panel's amountLimit to a fixed value. It gives its own image the selected coin
 * drawable and every other image the normal one, then disables its own layout and enables the
 * other seven, so exactly one tier looks chosen at a time. The edit button swaps itself for the
 * message field and raises the keyboard. The submit button passes the message text, the current
 * amountLimit and both share flags to the panel's dataSource, so the tier tapped last is the one
 * sent.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltelio.QDReader_C1000616.R;

/**
 * One instance can serve all these buttons because it dispatches on the tapped view's id. It reads
 * and writes the panel's fields directly, so each field must be initialised before the first tap.
 */
final class CoinOptionClickListener implements View.OnClickListener {
	final RewardView panel;
	/**
	 * Used only by the edit case, to force the soft keyboard onto the message field.
	 */
	private final InputMethodManager inputMethodManager;
	
	CoinOptionClickListener(RewardView panel, InputMethodManager inputMethodManager) {
		this.panel = panel;
		this.inputMethodManager = inputMethodManager;
	}
	
	@Override
	public final void onClick(View view) {
        // Ids not listed here have no effect, since the switch has no default branch.
        switch(view.getId()) {
        // Example: tapping the first layout sets amountLimit to 100 and shows tierImage1 as
        // selected. It also disables rewardLayout1, so a second tap on it fires no click, while
        // the other seven become tappable again. Every tier case repeats this pattern with its own
        // index and value.
        case R.id.ds_layout1:
            panel.amountLimit = 100;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            // All eight enabled flags are rewritten, not just the old and new tier, so the panel
            // ends in a consistent state whatever was selected before.
            panel.rewardLayout1.setEnabled(false);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(true);
            break;
        // The edit case leaves amountLimit and the tier images untouched and only prepares the
        // message field.
        case R.id.yp_edit:
            // 0 is View.VISIBLE; the 8 below is View.GONE, which also frees the edit button's
            // layout space.
            panel.amountEdit.setVisibility(0);
            // Replaces whatever the field held with a fixed default message, so earlier typed text
            // is lost on each tap.
            panel.amountEdit.setText("这本书写的太好了,犒劳一下希望后续更精彩!");
            panel.editButton.setVisibility(8);
            // Focus is requested first because showSoftInput acts on the view that currently has
            // input focus; without it the keyboard may not appear.
            panel.amountEdit.requestFocus();
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
            inputMethodManager.showSoftInput(panel.amountEdit, InputMethodManager.SHOW_FORCED);
            break;
        case R.id.ds_layout2:
            panel.amountLimit = 588;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(false);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(true);
            break;
        case R.id.ds_layout3:
            panel.amountLimit = 1888;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(false);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(true);
            break;
        case R.id.ds_layout4:
            panel.amountLimit = 5888;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(false);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(true);
            break;
        case R.id.ds_layout5:
            panel.amountLimit = 8888;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(false);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(true);
            break;
        case R.id.ds_layout6:
            panel.amountLimit = 10000;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(false);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(true);
            break;
        case R.id.ds_layout7:
            panel.amountLimit = 50000;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_selecte);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_normal);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(false);
            panel.rewardLayout8.setEnabled(true);
            break;
        // The last tier sets the largest value. In layout order the values rise from 100 through
        // 588, 1888, 5888, 8888, 10000 and 50000 to 100000.
        case R.id.ds_layout8:
            panel.amountLimit = 100000;
            panel.tierImage1.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage2.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage3.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage4.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage5.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage6.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage7.setImageResource(R.drawable.qd_coin_normal);
            panel.tierImage8.setImageResource(R.drawable.qd_coin_selecte);
            panel.rewardLayout1.setEnabled(true);
            panel.rewardLayout2.setEnabled(true);
            panel.rewardLayout3.setEnabled(true);
            panel.rewardLayout4.setEnabled(true);
            panel.rewardLayout5.setEnabled(true);
            panel.rewardLayout6.setEnabled(true);
            panel.rewardLayout7.setEnabled(true);
            panel.rewardLayout8.setEnabled(false);
            break;
        // Submitting does not validate anything. An empty field is sent as an empty string, and
        // the amount is whatever the last tier tap set, or the panel's initial value if no tier
        // was tapped.
        case R.id.ds_submit_btn:
            // With no dataSource attached, the tap is silently ignored.
            if(panel.dataSource != null) {
                // The "ds" key and the zero and empty arguments are fixed. Only the message text,
                // amountLimit and the two share flags read through RewardView's static accessors
                // vary between calls.
                panel.dataSource.onItemAction("ds", 0, panel.amountEdit.getText().toString(), panel.amountLimit, 0, 0, "", RewardView.getSinaSelected(panel), RewardView.getQqSelected(panel));
            }
            break;
        }
    }
}
