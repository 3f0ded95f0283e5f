/*
 * Passes a loaded image back to the callback given to AdImageLoader.load, on the thread this
 * Handler belongs to.
 */
package com.jaltelio.QDReader.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler {
	final AdImageLoader loader;
	 private final DrawableCallback callback;
	 private final String url;

	 DrawableHandler(
			 AdImageLoader adImageLoader,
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
