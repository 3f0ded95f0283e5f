/*
 * Click listener for CPA items in the privilege list. Each tap builds an explicit intent for
 * CPAActivity and starts it from the activity the adapter reports.
 */
package com.jaltelio.QDReader.sign;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.cpa.CPAActivity;

/**
 * 
 * @function Listener class for CPA items
 *
 */
final class CpaClickListener implements View.OnClickListener {
	
	final PrivilegeAdapter host;
	
	CpaClickListener(final PrivilegeAdapter privilegeAdapter) {
		this.host = privilegeAdapter;
	}

	/**
	 * Opens the CPA screen.
	 */
	@Override
	public final void onClick(View view) {
		// The context comes from PrivilegeAdapter's static getActivity, called with the stored
		// adapter.
		Intent intent = new Intent(PrivilegeAdapter.getActivity(host), CPAActivity.class);
		PrivilegeAdapter.getActivity(host).startActivity(intent);
	}
	
}
