/*
 * Handles the confirm click of the phone binding dialog: reads the number from the table's input
 * with id 101 and, if it is non-empty, shows the progress dialog and starts login.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.Toast;

final class LoginRunnable implements DialogInterface.OnClickListener {
	final PhoneBindDialog dialog;
	private final TableLayout table;

	LoginRunnable(PhoneBindDialog dialog, TableLayout table) {
		this.dialog = dialog;
		this.table = table;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		String phone = ((EditText) table.findViewById(101)).getText().toString().trim();
		// The input is trimmed first, so an entry of only spaces counts as empty and only shows a
		// toast.
		if (phone.length() == 0) {
			Toast.makeText(dialog.baseActivity, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		dialog.progressDialog.show();
		PhoneBindDialog.startLogin(dialog, phone);
	}
}
