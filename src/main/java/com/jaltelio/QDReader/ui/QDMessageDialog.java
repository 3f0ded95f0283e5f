package com.jaltelio.QDReader.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class QDMessageDialog extends Dialog implements View.OnClickListener {
	private final TextView messageView;
	private View.OnClickListener listener;

	QDMessageDialog(Context context, int buttons) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		this.messageView = new TextView(context);
		this.messageView.setTextSize(18.0f);
		layout.addView(this.messageView);
		LinearLayout buttonBar = new LinearLayout(context);
		layout.addView(buttonBar);
		if ((buttons & 1) != 0) {
			addButton(buttonBar, "确定");
		}
		if ((buttons & 2) != 0) {
			addButton(buttonBar, "取消");
		}
		setContentView(layout);
	}

	private void addButton(LinearLayout buttonBar, String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		buttonBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	}

	public final void setMessage(String message) {
		this.messageView.setText(message);
	}

	public final void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		dismiss();
		if (this.listener != null) {
			this.listener.onClick(view);
		}
	}
}
