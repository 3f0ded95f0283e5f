/*
 * Routes clicks on the buy-chapter screen by view id to the matching action: going back, selecting
 * all, opening one of two charge screens, buying forward, batch or all chapters, and toggling
 * auto-buy or update notices. Ids without a case are ignored.
 */
package com.jaltelio.QDReader.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class BuyChapterClickListener implements View.OnClickListener {
	
	BuyChapterClickListener(BuyChapterActivity act) {
		activity = act;
	}
	
	final BuyChapterActivity activity;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			// Back returns the activity's own launch intent with a cancelled result, then closes
			// the screen.
			Intent i = activity.getIntent();
			activity.setResult(Activity.RESULT_CANCELED, i);
			activity.finish();
			break;

		case R.id.btnSelectAll:
			BuyChapterActivity.toggleSelectAll(activity);
			break;
			
		case R.id.txtCharge_iap:
			Intent intent_qd = new Intent(activity, IAPActivity.class);
			activity.startActivity(intent_qd);
			break;
			
		case R.id.txtCharge:
			Intent intent = new Intent(activity, ChargeMainActivity.class);
			// The "Source" extra tells the charge screen it was opened from chapter buying, and
			// the open is also reported through trackCmfu with the app's pageTag.
			intent.putExtra("Source", "BuyChapter");
			activity.startActivity(intent);
			activity.trackCmfu("BuyChapterView", "", "", "GetCharge", "",
					activity.application.pageTag);
			break;

		case R.id.btnBuyChapterForward:
			BuyChapterActivity.showForwardOptions(activity);
			break;

		case R.id.btnBuyChapter:
			BuyChapterActivity.showBatchBuyConfirm(activity);
			break;
			
		case R.id.btnBuyAllChapter:
			BuyChapterActivity.showBuyAllConfirm(activity);
			break;

		case R.id.buychapter_main_autobuy_txt:
			// Tapping the auto-buy label flips the check box, so the text acts like the box
			// itself.
			activity.autoBuyCheck.setChecked(!activity.autoBuyCheck
					.isChecked());
			break;

		case R.id.buychapter_main_updatenotify_txt:
			BuyChapterActivity.toggleUpdateNotify(activity);
			break;

		default:
			break;
		}
	}
}
