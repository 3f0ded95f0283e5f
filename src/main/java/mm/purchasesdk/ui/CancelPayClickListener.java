/*
 * Handles the cancel button of the purchase dialog: it closes the dialog, reports 401 and then
 * null through the pay callback, and posts message 5 carrying that callback to the result handler.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import mm.purchasesdk.common.SdkContext;
import mm.purchasesdk.common.PurchaseListenerProxy;

/**
 * 支付操作“取消”按钮点击事件监听器。
 */
class CancelPayClickListener implements View.OnClickListener {

	final PurchaseDialog dialog;

	CancelPayClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// If the activity is already finishing, the click only logs: the dialog stays open and no
		// result is reported.
		if (((Activity) (SdkContext.getContext())).isFinishing()) {
			PurchaseListenerProxy.logError("PurchaseDialog", "Activity is finished!");
			return;
		}
		dialog.dismiss();

		dialog.payCallback.notifyResult(401);
		dialog.payCallback.notifyResult(null);

		Message msg = dialog.resultHandler.obtainMessage();
		msg.what = 5;
		msg.obj = dialog.payCallback;
		msg.sendToTarget();
	}
}
