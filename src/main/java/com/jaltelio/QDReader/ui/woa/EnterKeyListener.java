package com.jaltelio.QDReader.ui.woa;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

final class EnterKeyListener implements View.OnKeyListener {
	final LoginPopupwindowActivity activity;
	private final EditText inputField;
	private final TableLayout layout;

	EnterKeyListener(LoginPopupwindowActivity activity, EditText inputField, TableLayout layout) {
        this.activity = activity;
        this.inputField = inputField;
        this.layout = layout;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 66) {
            if (!InputUtils.isEmpty((CharSequence) inputField.getText().toString().trim())) {
                inputField.setText("");
                View nextField = layout.findViewById(111);
                nextField.requestFocus();
            }
            return true;
        }
        return false;
    }
}
