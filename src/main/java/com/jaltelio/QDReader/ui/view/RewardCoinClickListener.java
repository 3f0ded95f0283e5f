/*
 * Handles every click inside a RewardCoinView. Five layouts pick a coin count from 1 to 5, three
 * layouts pick a ticket type, and the submit button forwards both choices. Each pick writes its
 * value into the owner's shared fields, shows the selected drawable on the chosen icon and the
 * normal drawable on the others in its group, and disables only the chosen layout. The two groups
 * are independent, so picking a count leaves the ticket choice untouched and vice versa.
 * Submission reads whatever the fields hold at that moment, including the defaults RewardCoinView
 * sets before any click.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

/**
 * One instance is shared by all eight option layouts and the submit button, so the view id alone
 * tells the cases apart.
 */
final class RewardCoinClickListener implements View.OnClickListener {
	@Override
	public final void onClick(final View view) {
		// Ids not listed fall to the default branch and change nothing.
		switch (view.getId()) {
		case R.id.ds_layout1:
			// Count options 1 to 5 map directly to coinCount. The chosen layout is disabled, and a
			// disabled Android view delivers no clicks, so it cannot be picked again until another
			// count is chosen. The others are re-enabled so they can be picked.
			this.owner.coinCount = 1;
			this.owner.coinIcon1.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinIcon2.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon3.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon4.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon5.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinLayout1.setEnabled(false);
			this.owner.coinLayout2.setEnabled(true);
			this.owner.coinLayout3.setEnabled(true);
			this.owner.coinLayout4.setEnabled(true);
			this.owner.coinLayout5.setEnabled(true);
			break;
		case R.id.ds_layout2:
			this.owner.coinCount = 2;
			this.owner.coinIcon1.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon2.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinIcon3.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon4.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon5.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinLayout1.setEnabled(true);
			this.owner.coinLayout2.setEnabled(false);
			this.owner.coinLayout3.setEnabled(true);
			this.owner.coinLayout4.setEnabled(true);
			this.owner.coinLayout5.setEnabled(true);
			break;
		case R.id.ds_layout3:
			this.owner.coinCount = 3;
			this.owner.coinIcon1.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon2.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon3.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinIcon4.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon5.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinLayout1.setEnabled(true);
			this.owner.coinLayout2.setEnabled(true);
			this.owner.coinLayout3.setEnabled(false);
			this.owner.coinLayout4.setEnabled(true);
			this.owner.coinLayout5.setEnabled(true);
			break;
		case R.id.ds_layout4:
			this.owner.coinCount = 4;
			this.owner.coinIcon1.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon2.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon3.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon4.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinIcon5.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinLayout1.setEnabled(true);
			this.owner.coinLayout3.setEnabled(true);
			this.owner.coinLayout2.setEnabled(true);
			this.owner.coinLayout4.setEnabled(false);
			this.owner.coinLayout5.setEnabled(true);
			break;
		case R.id.ds_layout5:
			this.owner.coinCount = 5;
			this.owner.coinIcon1.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon2.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon3.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon4.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon5.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinLayout1.setEnabled(true);
			this.owner.coinLayout2.setEnabled(true);
			this.owner.coinLayout3.setEnabled(true);
			this.owner.coinLayout4.setEnabled(true);
			this.owner.coinLayout5.setEnabled(false);
			break;
		case R.id.ds_layout6:
			// Ticket options do not follow layout order: layouts 6, 7 and 8 give types 1, 2 and 5,
			// so clicking ds_layout8 stores 5, not 3.
			this.owner.ticketType = 1;
			this.owner.coinIcon6.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinIcon7.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon8.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinLayout6.setEnabled(false);
			this.owner.coinLayout7.setEnabled(true);
			this.owner.coinLayout8.setEnabled(true);
			break;
		case R.id.ds_layout7:
			this.owner.ticketType = 2;
			this.owner.coinIcon6.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon7.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinIcon8.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinLayout6.setEnabled(true);
			this.owner.coinLayout7.setEnabled(false);
			this.owner.coinLayout8.setEnabled(true);
			break;
		case R.id.ds_layout8:
			this.owner.ticketType = 5;
			this.owner.coinIcon6.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon7.setImageResource(R.drawable.qd_coin_normal);
			this.owner.coinIcon8.setImageResource(R.drawable.qd_coin_selecte);
			this.owner.coinLayout6.setEnabled(true);
			this.owner.coinLayout7.setEnabled(true);
			this.owner.coinLayout8.setEnabled(false);
			break;
		case R.id.ds_submit_btn:
			// Without a data source the submit click is dropped and nothing is sent.
			if (this.owner.dataSource != null) {
				// Sends the key "pj" with the current ticketType and coinCount plus the two share
				// flags (1 or 0). For example, after picking layouts 3 and 7 with only Sina
				// active, this passes type 2, count 3, Sina 1 and QQ 0.
				this.owner.dataSource.onItemAction("pj", this.owner.ticketType,
						"", 0, this.owner.coinCount, 0, "",
						RewardCoinView.getSinaActive(this.owner), RewardCoinView.getQqActive(this.owner));
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The view whose fields this listener reads and writes; it is set once at construction.
	 */
	final RewardCoinView owner;

	RewardCoinClickListener(final RewardCoinView rewardCoinView) {
		this.owner = rewardCoinView;
	}
}
