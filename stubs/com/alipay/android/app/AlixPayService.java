/*
 * Stand-in for the Alipay secure-pay plugin's service (another app; bound with the action
 * "com.alipay.android.app.IAlixPay"). No payment is ever made: Pay() answers resultStatus 4000 (not paid),
 * or 4001 for an order without the partner/seller/sign fields, unless a test's own call to setResultStatus
 * chose another status.
 */
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AlixPayService extends Service {
	private static String resultStatus = "4000";

	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	private final IAlixPay.Stub binder = new IAlixPay.Stub() {
		public String Pay(String orderInfo) {
			if (orderInfo == null || !orderInfo.contains("partner=") || !orderInfo.contains("seller")
					|| !orderInfo.contains("&sign=")) {
				return "resultStatus={4001};memo={订单信息不完整};result={}";
			}
			String memo = "9000".equals(resultStatus) ? "" : "6001".equals(resultStatus) ? "用户取消" : "未完成支付";
			return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + orderInfo + "}";
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
