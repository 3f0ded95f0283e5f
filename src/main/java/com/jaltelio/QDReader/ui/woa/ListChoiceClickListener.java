/*
 * Dialog click handler that ignores which item was chosen. It opens the security dialog on the
 * host's activity with the names and values arrays given at construction.
 */
package com.jaltelio.QDReader.ui.woa;

import android.content.DialogInterface;

final class ListChoiceClickListener implements DialogInterface.OnClickListener {

	private final String[] names;

	private final String[] values;

	final SubmitFieldsListener host;

	ListChoiceClickListener(SubmitFieldsListener host, String[] names,
			String[] values) {
		this.host = host;
		this.names = names;
		this.values = values;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.activity.showSecurityDialog(names, values);
	}
}
