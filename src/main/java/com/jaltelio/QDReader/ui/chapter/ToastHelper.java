package com.jaltelio.QDReader.ui.chapter;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public final class ToastHelper {
	Handler handler;
	private HashMap cache;

	public ToastHelper() {
		this.handler = new Handler();
	}

	static HashMap getToastCache(ToastHelper cacheHandler) {
		return cacheHandler.cache;
	}

	public final void show(Context context, String str, int i) {
		if (this.cache == null) {
			this.cache = new HashMap();
		}
		this.handler.post(new MessageTask(this, context, str, i) );
	}

	public final void showToast(Context context, String str, int i) {
		show(context, str, i);
	}
}
