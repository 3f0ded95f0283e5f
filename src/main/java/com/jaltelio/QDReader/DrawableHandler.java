package com.jaltelio.QDReader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler {
	final com.jaltelio.QDReader.encoding.AdImageLoader loader;
	 private final DrawableCallback callback;
	 private final String url;

	 DrawableHandler(
			 com.jaltelio.QDReader.encoding.AdImageLoader adImageLoader,
			 DrawableCallback drawableCallback, String aURL) {
		 loader = adImageLoader;
		 callback = drawableCallback;
		 url = aURL;
	 }

	 @Override
	 public final void handleMessage(Message msg) {
		 callback.onImageLoaded((Drawable) msg.obj, url);
	 }
}
