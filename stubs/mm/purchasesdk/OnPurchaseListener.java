/*
 * Stand-in for the China Mobile MM billing SDK's result listener (mm.purchasesdk.OnPurchaseListener),
 * with the four results PurchaseListenerProxy logs. Keys of the billing result map are this stand-in's.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	String PAYCODE = "Paycode";
	String ORDERID = "OrderId";
	String TRADEID = "TradeID";

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);

	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);
}
