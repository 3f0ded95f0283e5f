/*
 * Stand-in for the Umpay "Huafubao" SMS payment SDK (com.umpay.huafubao.Huafubao). There is no Umpay
 * service: every payment request is refused (unpaid); the listener hears the refusal on the main thread.
 */
package com.umpay.huafubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Huafubao {
	public static final int ERROR_REFUSED = -1;

	private final Activity activity;
	private final HuafubaoListener listener;

	public Huafubao(Activity activity, HuafubaoListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setRequest(String tradeParam) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null && !activity.isFinishing()) {
					listener.onError(ERROR_REFUSED, "支付未完成");
				}
			}
		});
	}
}
