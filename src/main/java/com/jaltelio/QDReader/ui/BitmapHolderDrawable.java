package com.jaltelio.QDReader.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class BitmapHolderDrawable extends Drawable {
	
	private Bitmap bitmap;

	@Override
	public final void draw(Canvas canvas) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void setAlpha(int alpha) {}

	@Override
	public final void setColorFilter(ColorFilter cf) {}
	
	@Override
	public final int getIntrinsicWidth()
	{
	    return bitmap.getWidth();
	}

	@Override
	public final int getIntrinsicHeight()
	{
	    return bitmap.getHeight();
	}
	
	@Override
	public final int getMinimumWidth()
	{
	    return bitmap.getWidth();
	}
	
	@Override
	public final int getMinimumHeight()
	{
	    return bitmap.getHeight();
	}
}
