/*
 * Dispatches taps on the chapter-purchase panel to the owning BuyChapterView by view id. The three
 * buy buttons open their dialogs or options, either charge link starts ChargeMainActivity, and two
 * text labels toggle auto-buy and update notification. Any other id hits the default branch and
 * does nothing.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader_C1000616.R;

final class BuyMenuClickListener implements View.OnClickListener {

	BuyMenuClickListener(BuyChapterView buychapterview) {
		owner = buychapterview;
	}

	@Override
	public final void onClick(View view) {
		switch ( view.getId()) {
		default:
			return;

		case R.id.btnBuyChapter:
			owner.showBatchSubscribeDialog();
			return;

		case R.id.btnBuyAllChapter: 
			owner.showSubscribeAllDialog();
			return;

		case R.id.btnBuyChapterForward:
			owner.showForwardOptions();
			return;

		case R.id.txtCharge2: 
		case R.id.txtCharge:
			// Both charge ids share this branch, and the Source extra tags the launch as coming
			// from this panel.
			Intent intent = new Intent(owner.activity, ChargeMainActivity.class);
			intent.putExtra("Source", "BuyChapter");
			owner.activity.startActivity(intent);
			return;

		case R.id.buychapter_main_autobuy_txt:
			// Tapping the label flips the checkbox itself, so a checked-change listener on that
			// box fires as well.
			owner.autoBuyCheck.setChecked(!owner.autoBuyCheck.isChecked());
			return;

		case R.id.buychapter_main_updatenotify_txt: 
			owner.toggleUpdateNotify();
			return;
		}
	}

	final BuyChapterView owner;
}
