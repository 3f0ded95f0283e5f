/*
 * Validates the purchase dialog's inputs and, if they pass, starts a payment in mode "3" by
 * posting message 2 with arg1 1 to the dialog's main handler. The checks run in order: captcha,
 * password, fingerprint, then whether the activity is finishing. Any failure returns before
 * PayManager state is cleared or anything is sent. The message carries the pay callback as obj,
 * and a Bundle with the captcha answer, check id, password, session id, order count and the three
 * flags.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mm.purchasesdk.common.SdkContext;
import mm.purchasesdk.common.PurchaseListenerProxy;
import mm.purchasesdk.fingerprint.FingerprintManager;

class FixedTypePayClickListener implements View.OnClickListener {

	final PurchaseDialog dialog;

	FixedTypePayClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// 输入验证码,但是验证码为空
		if (dialog.payInfo.needsCaptcha()) {
			// The trimmed text is written back into the field, so " 12 " is sent as "12", and
			// input of only spaces becomes empty and is rejected below.
			String strTemp1 = dialog.captchaAnswerInput.getText().toString();
			dialog.captchaAnswerInput.setText(strTemp1.trim());

			if (dialog.captchaAnswerInput != null
					&& dialog.captchaAnswerInput.getText().toString().length() == 0) {

				Toast.makeText(SdkContext.getContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (dialog.payInfo.needsPassword()) {
			// The password is required only while its field is on screen; a hidden or absent field
			// lets the check pass.
			if (dialog.passwordInput != null && dialog.passwordInput.isShown()) {
				if (dialog.passwordInput.getText().toString().length() == 0) {
					Toast.makeText(SdkContext.getContext(), "请输入支付密码",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		String dyMark = "";
		if (FingerprintManager.enabled) {
			dyMark = FingerprintManager.getFingerprint();
			int status = FingerprintManager.getStatus();
			// Status -6 keeps the dialog open so the user can press again; any other nonzero
			// status ends the purchase with result 400 and null.
			if (status == -6) {
				Toast.makeText(SdkContext.getContext(), "指纹正在获取中,请稍后再试",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (status != 0) {
				dialog.dismiss();
				PurchaseListenerProxy.logError("PurchaseDialog",
						"failed to create fingerprint,error code=" + status);
				dialog.payCallback.notifyResult(400,
						null);
				return;
			}
		}

		if (((Activity) (SdkContext.getContext())).isFinishing()) {
			PurchaseListenerProxy.logError("PurchaseDialog", "Activity is finished!");
			return;
		}
		SdkContext.setPayMode("3");
		PayManager.getInstance().clearState();

		Bundle b = new Bundle();
		b.putString("dyMark", dyMark);
		b.putString("CheckAnswer", dialog.getCaptchaAnswer());
		b.putString("CheckId", dialog.payInfo.getCheckId());
		b.putString("Password", dialog.getPassword());
		b.putString("SessionId", dialog.payInfo.getSessionId());
		b.putInt("OrderCount", dialog.payInfo.getOrderCount());
		b.putBoolean("multiSubs", dialog.payInfo.isMultiSubs());
		b.putBoolean("NeedPasswd", dialog.payInfo.needsPassword());
		// 是否需要输入验证码
		b.putBoolean("NeedInput", dialog.payInfo.needsCaptcha());
		Message msg = dialog.mainHandler.obtainMessage();
		msg.what = 2;
		msg.obj = dialog.payCallback;
		msg.arg1 = 1;
		msg.setData(b);
		msg.sendToTarget();

	}
}
