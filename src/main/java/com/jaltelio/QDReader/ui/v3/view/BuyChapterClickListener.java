/*
 * Routes clicks inside UnitBuyView: either charge view opens ChargeMainActivity with a "Source"
 * extra of "BuyChapter", the buy button asks for the confirmation dialog, and any other view id is
 * ignored.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.ChargeMainActivity;
import com.jaltelio.QDReader_C1000616.R;

final class BuyChapterClickListener implements View.OnClickListener {

	BuyChapterClickListener(UnitBuyView unitBuyView) {
		owner = unitBuyView;
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.btnCharge || view.getId() == R.id.txtCharge) {
			Intent intent = new Intent(owner.activity, ChargeMainActivity.class);
			intent.putExtra("Source", "BuyChapter");
			owner.activity.startActivity(intent);
		} else if (view.getId() == R.id.btnBuyChapter) {
			UnitBuyView.showConfirmDialog(owner);
		}
	}

	final UnitBuyView owner;
}
