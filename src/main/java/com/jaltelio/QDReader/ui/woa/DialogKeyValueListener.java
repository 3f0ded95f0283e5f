/*
 * Dialog button listener that passes the two strings captured at construction, key first and then
 * value, to the activity's showTokenDialog, reaching the activity through the owning security code
 * listener.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class DialogKeyValueListener implements DialogInterface.OnClickListener {
	final SecurityCodeConfirmListener owner;
	private final String key;
	private final String value;

	DialogKeyValueListener(SecurityCodeConfirmListener otherListener, String key, String value) {
		super();
		owner = otherListener;
		this.key = key;
		this.value = value;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.showTokenDialog(key, value);
	}
}
