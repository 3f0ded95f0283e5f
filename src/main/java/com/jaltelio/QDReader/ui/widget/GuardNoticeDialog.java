package com.jaltelio.QDReader.ui.widget;

import android.app.AlertDialog;
import android.widget.CheckBox;

import com.jaltelio.QDReader.ui.BaseActivity;

public final class GuardNoticeDialog {
	final BaseActivity host;
	private final String message;

	public GuardNoticeDialog(BaseActivity host, String message) {
		this.host = host;
		this.message = message;
	}

	public final void show() {
		if (host.isFinishing()) {
			return;
		}
		CheckBox checkBox = new CheckBox(host);
		checkBox.setText("不再提示");
		checkBox.setOnCheckedChangeListener(new GuardNoticeCheckListener(this));
		new AlertDialog.Builder(host.getParent() != null ? host.getParent() : host)
				.setTitle("提示")
				.setMessage(message)
				.setView(checkBox)
				.setPositiveButton("确定", null)
				.show();
	}
}
