package com.jaltelio.QDReader.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	void onImageLoaded(Drawable drawable, String url);
}
