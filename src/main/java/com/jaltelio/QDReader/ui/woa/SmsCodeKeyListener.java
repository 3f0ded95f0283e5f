package com.jaltelio.QDReader.ui.woa;

import android.text.TextUtils;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;

final class SmsCodeKeyListener implements View.OnKeyListener {
	final Activity activity;
	private final EditText inputField;
	private final TableLayout layout;

	SmsCodeKeyListener(Activity activity, EditText inputField, TableLayout layout) {
        this.activity = activity;
        this.inputField = inputField;
        this.layout = layout;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == 66) {
            if (!TextUtils.isEmpty((CharSequence) inputField.getText().toString().trim())) {
                inputField.setText("");
                View nextField = layout.findViewById(111);
                nextField.requestFocus();
            }
            return true;
        }
        return false;
    }
}
