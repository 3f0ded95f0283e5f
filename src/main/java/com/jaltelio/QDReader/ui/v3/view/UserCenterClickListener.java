/*
 * Routes user center clicks by view id: five entries only call the activity's login check, the
 * recommend button calls emptyHook, and the settings button opens the more screen.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.view.View;

import com.jaltelio.QDReader_C1000616.R;

final class UserCenterClickListener implements View.OnClickListener {

	final UserCenterView owner;

	UserCenterClickListener(UserCenterView view) {
		this.owner = view;
	}

	@Override
	public final void onClick(View v) {
		// Ids not listed here fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.bookstore_usercenter_chargelog:
			owner.activity.checkLogin();
			break;
		case R.id.bookstore_usercenter_history:
			owner.activity.checkLogin();
			break;
		case R.id.bookstore_usercenter_charge:
			owner.activity.checkLogin();
			break;
		case R.id.btnRecommend:
			owner.emptyHook();
			break;
		case R.id.buy_bag_btn:
			owner.activity.checkLogin();
			break;
		case R.id.bookstore_usercenter_logout:
			owner.activity.checkLogin();
			break;
		case R.id.usercenter_setting_btn:
			owner.openMoreActivity();
			break;
		}
	}

}
