/*
 * Validates the purchase dialog's inputs and, if they pass, starts the payment by posting message
 * 2, with arg1 1 and the pay callback, to the dialog's main handler. The checks run in order:
 * captcha, password, fingerprint, then whether the activity is finishing, and any failure returns
 * before state changes. Unlike FixedTypePayClickListener, the pay mode follows the dialog's layout
 * mode, and the Bundle also carries the SMS code as RandomPwd.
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

/**
 * 支付操作“确认支付”按钮点击事件监听器。
 * 支付页面中"确定支付"的监听事件
 */
class PayConfirmClickListener implements View.OnClickListener {

	final PurchaseDialog dialog;

	PayConfirmClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// 验证支付验证码为空或者支付密码为空的情况
		if (dialog.payInfo.needsCaptcha()) {
			// The trimmed text is written back into the field: " 12 " is sent as "12", and input
			// of only spaces counts as empty.
			String strTemp1 = dialog.captchaAnswerInput.getText().toString();
			dialog.captchaAnswerInput.setText(strTemp1.trim());

			if (dialog.captchaAnswerInput != null
					&& dialog.captchaAnswerInput.getText().toString().length() == 0) {
				Toast.makeText(SdkContext.getContext(), "请输入验证码",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// 支付密码
		if (dialog.payInfo.needsPassword()) {
			// Only a visible password field is checked; a hidden or absent one passes.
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
			// The fingerprint is read before its status. Status 0 continues with it; -6 asks the
			// user to retry and keeps the dialog open; any other code closes the dialog and
			// reports 400 with null.
			dyMark = FingerprintManager.getFingerprint();
			int status = FingerprintManager.getStatus();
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
		// Layout modes 0 and 2 select pay mode "1" and mode 1 selects "3"; any other value leaves
		// the current mode unchanged.
		if (dialog.getLayoutMode() == 0) {
			PurchaseListenerProxy.logError("PurchaseDialog", "getPayType = 0");
			SdkContext.setPayMode("1");
		} else if (1 == dialog.getLayoutMode()) {
			PurchaseListenerProxy.logError("PurchaseDialog", "getPayType = 1");
			SdkContext.setPayMode("3");
		} else if (2 == dialog.getLayoutMode()) {
			PurchaseListenerProxy.logError("PurchaseDialog", "getPayType = 2");
			SdkContext.setPayMode("1");
		}
		// This runs only after every check has passed, so a rejected click leaves PayManager state
		// as it was.
		PayManager.getInstance().clearState();

		// 发送请求
		Bundle bundle = new Bundle();
		bundle.putString("dyMark", dyMark);
		bundle.putString("CheckAnswer", dialog.getCaptchaAnswer());
		bundle.putString("CheckId", dialog.payInfo.getCheckId());
		bundle.putString("Password", dialog.getPassword());
		bundle.putString("SessionId", dialog.payInfo.getSessionId());
		bundle.putInt("OrderCount", dialog.payInfo.getOrderCount());
		bundle.putBoolean("multiSubs", dialog.payInfo.isMultiSubs());
		bundle.putBoolean("NeedPasswd", dialog.payInfo.needsPassword());
		bundle.putBoolean("NeedInput", dialog.payInfo.needsCaptcha());
		bundle.putString("RandomPwd", dialog.getSmsCode());

		Message msg = dialog.mainHandler.obtainMessage();
		msg.what = 2;
		msg.obj = dialog.payCallback;
		msg.arg1 = 1;
		msg.setData(bundle);
		msg.sendToTarget();
	}
}
