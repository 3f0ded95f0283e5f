/*
 * Shows the outcome of a feedback submission posted by FeedBackSubmitTask. It always hides the
 * loading layout first. Then arg1 0 clears both inputs and thanks the user, -100 asks for input,
 * and any other value reports a network failure.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class FeedBackHandler extends Handler {
	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	final FeedBackActivity activity;

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);

			// The inputs are cleared only on success, so after a failed submission the typed text
			// stays for a retry.
			if (msg.arg1 == 0) {
				activity.feedbackEdit.setText("");
				activity.contactEdit.setText("");
				activity.toastHelper.showToast(activity,
						"提交成功，感谢您的支持",Toast.LENGTH_LONG);
			} else if (msg.arg1 == -100) {
				activity.toastHelper.showToast(activity,"请输入您的意见和建议",Toast.LENGTH_LONG);
			} else {
				activity.toastHelper.showToast(activity,"提交失败，请检查网络",Toast.LENGTH_LONG);
			}
			break;
		}
	}
}
