package com.jaltelio.QDReader;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

final class OkListener implements View.OnKeyListener {
	final PhoneBindDialog dialog;
	private final EditText input;
	private final TableLayout table;

	OkListener(PhoneBindDialog dialog, EditText input, TableLayout table) {
		this.dialog = dialog;
		this.input = input;
		this.table = table;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (input.getText().toString().trim().length() > 0) {
				table.findViewById(101).requestFocus();
			}
			return true;
		}
		return false;
	}
}
