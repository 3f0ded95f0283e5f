/*
 * Stand-in for the China Mobile MM billing SDK's entry point (mm.purchasesdk.Purchase). No payment is
 * ever made: an order is answered ORDER_UNPAID unless a test's own call to setBillingResult set another
 * code. Answers reach the listener on the main thread, as the SDK's do.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

import mm.purchasesdk.common.SdkContext;

public class Purchase {
	private static Purchase instance;
	private static int billingResult = PurchaseCode.ORDER_UNPAID;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appId;
	private String appKey;
	private boolean initialized;
	private int orderCount;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static void setBillingResult(int code) {
		billingResult = code;
	}

	public void setAppInfo(String appId, String appKey) throws Exception {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			throw new Exception(PurchaseCode.getReason(PurchaseCode.APPINFO_INVALID));
		}
		this.appId = appId;
		this.appKey = appKey;
		SdkContext.setAppCredentials(appId, appKey);
	}

	public void init(Context context, final OnPurchaseListener listener) throws Exception {
		if (context == null || listener == null) {
			throw new Exception(PurchaseCode.getReason(PurchaseCode.NOT_INITIALIZED));
		}
		final int code = this.appId == null ? PurchaseCode.APPINFO_INVALID : PurchaseCode.INIT_OK;
		this.initialized = code == PurchaseCode.INIT_OK;
		SdkContext.setContext(context);
		this.handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(code);
			}
		});
	}

	public String order(Context context, final String paycode, final OnPurchaseListener listener) throws Exception {
		if (!this.initialized) {
			throw new Exception(PurchaseCode.getReason(PurchaseCode.NOT_INITIALIZED));
		}
		final int code = TextUtils.isEmpty(paycode) ? PurchaseCode.PAYCODE_INVALID : billingResult;
		final String tradeId = this.appId + "-" + System.currentTimeMillis() + "-" + (++this.orderCount);
		this.handler.post(new Runnable() {
			public void run() {
				HashMap result = new HashMap();
				result.put(OnPurchaseListener.PAYCODE, paycode);
				result.put(OnPurchaseListener.TRADEID, tradeId);
				if (code == PurchaseCode.ORDER_OK || code == PurchaseCode.AUTH_OK) {
					result.put(OnPurchaseListener.ORDERID, tradeId);
				}
				listener.onBillingFinish(code, result);
			}
		});
		return tradeId;
	}
}
