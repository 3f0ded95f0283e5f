/*
 * Stand-in for the China Mobile MM billing SDK's pay result holder: the pay dialog sets the result code
 * and result map, and the SDK's handler delivers them to the app's OnPurchaseListener.
 */
package mm.purchasesdk.ui;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class PayCallback {
	private final OnPurchaseListener listener;
	private int code;
	private HashMap result;

	public PayCallback(OnPurchaseListener listener) {
		this.listener = listener;
	}

	public void notifyResult(int code) {
		this.code = code;
	}

	public void notifyResult(HashMap result) {
		this.result = result;
	}

	public void notifyResult(int code, HashMap result) {
		this.code = code;
		this.result = result;
		deliver();
	}

	public void deliver() {
		this.listener.onBillingFinish(this.code, this.result);
	}
}
