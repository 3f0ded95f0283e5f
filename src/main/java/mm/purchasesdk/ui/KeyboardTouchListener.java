/*
 * Opens the keyboard panel when an input area of the purchase dialog is pressed, then moves focus
 * to the field that matches the touched view's id. The panel is created once and kept in
 * dialog.dialogListener, with the product list as the view it restores on hide.
 */
package mm.purchasesdk.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件监听器。
 */
class KeyboardTouchListener implements View.OnTouchListener {

	final PurchaseDialog dialog;

	KeyboardTouchListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (dialog.dialogListener == null) {
				dialog.dialogListener = new KeyboardPanel(dialog.productList,
						true);
			}
			try {
				// A failure while showing is only printed; the product list is still hidden and
				// focus still moves.
				dialog.dialogListener.show(dialog.contentLayout);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The product list stays hidden while the keyboard shows; the hide key makes it
			// visible again.
			dialog.productList.setVisibility(View.GONE);

			switch (v.getId()) {
			case 0: {
				if (dialog.passwordInput != null) {
					dialog.passwordInput.clearFocus();
				}
				if (dialog.captchaAnswerInput != null) {
					dialog.captchaAnswerInput.requestFocus();
				}
				break;
			}
			case 1: {
				if (dialog.passwordInput != null) {
					dialog.passwordInput.requestFocus();
				}

				if (dialog.captchaAnswerInput != null) {
					dialog.captchaAnswerInput.clearFocus();
				}

				break;
			}
			case 2: {
				if (dialog.smsCodeInput != null) {
					dialog.smsCodeInput.requestFocus();
				}

				if (dialog.smsCodeInput != null) {
					dialog.smsCodeInput.clearFocus();
				}

				break;
			}
			default: {
				break;
			}
			}
		}
		// Returning false lets the touched view go on handling the event as usual.
		return false;
	}
}
