package com.jaltelio.QDReader.ui;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public final class CacheHandler {
	Handler handler;
	private HashMap cache;

	public CacheHandler() {
		this.handler = new Handler();
	}

	static HashMap getCache(CacheHandler cacheHandler) {
		return cacheHandler.cache;
	}

	public final void loadBook(Context context, String str, int i) {
		if (this.cache == null) {
			this.cache = new HashMap();
		}
		this.handler.post(new MessageTask(this, context, str, i) );
	}
}
