/*
 * Each click builds and sends a new SMS code request for the session id held in the dialog's pay
 * info.
 */
package mm.purchasesdk.ui;

import android.view.View;

import mm.purchasesdk.request.SmsCodeRequest;

/**
 * 重发验证码点击事件监听器。
 */
class ResendClickListener implements View.OnClickListener {

	final PurchaseDialog dialog;

	ResendClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// 再次获取验证码
		new SmsCodeRequest(dialog.payInfo.getSessionId()).send();
	}
}
