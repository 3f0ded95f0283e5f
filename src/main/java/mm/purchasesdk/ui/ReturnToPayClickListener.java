/*
 * Switches the captcha area back to its loading state by showing the progress view and hiding the
 * error and captcha views. It then posts message 4 with the pay callback to the dialog's main
 * handler.
 */
package mm.purchasesdk.ui;

import android.os.Message;
import android.view.View;

/**
 * 支付操作“返回支付”按钮点击事件监听器。
 */
class ReturnToPayClickListener implements View.OnClickListener {

	final PurchaseDialog dialog;

	ReturnToPayClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
	    dialog.captchaProgress.setVisibility(View.VISIBLE);
		dialog.captchaError.setVisibility(View.GONE);
		dialog.captchaView.setVisibility(View.GONE);
		
		Message msg  = dialog.mainHandler.obtainMessage();
		msg.what = 4;
		msg.obj = dialog.payCallback;
		msg.sendToTarget();	
	}
}
