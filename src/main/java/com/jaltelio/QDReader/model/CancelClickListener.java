/*
 * Dialog button listener that cancels its dialog; any exception raised while cancelling is printed
 * and swallowed.
 */
package com.jaltelio.QDReader.model;

import android.content.DialogInterface;

final class CancelClickListener implements
		android.content.DialogInterface.OnClickListener {
	CancelClickListener() {
	}
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		try {
			dialoginterface.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
