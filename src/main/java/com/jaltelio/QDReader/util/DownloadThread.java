package com.jaltelio.QDReader.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.SoftReference;

final class DownloadThread extends Thread {
	private final AdImageLoader loader;
	private final String url;
	private final Handler handler;

	DownloadThread(AdImageLoader loader, String url, Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Bitmap bitmap = loader.downloadBitmap(url);
		Drawable drawable = bitmap == null ? null : new BitmapDrawable(bitmap);
		if (drawable != null) {
			AdImageLoader.getCache(loader).put(url, new SoftReference(drawable));
		}
		handler.sendMessage(handler.obtainMessage(0, drawable));
	}
}
