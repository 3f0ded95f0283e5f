/*
 * Stand-in for the China Mobile MM billing SDK's UI metrics and image loader (mm.purchasesdk.ui
 * .UiResources): the layout sizes SdkContext.initScreenMetrics scales, and bitmaps read from the
 * app's assets (mmiap/image/...).
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

import mm.purchasesdk.common.SdkContext;

public class UiResources {
	public static int screenWidth;
	public static int marginTop = 10;
	public static int marginBottom = 10;
	public static int marginSide = 10;
	public static int buttonSpacing = 20;
	public static float dialogHeightPercent = 1.0f;
	public static int dialogHeight;
	public static float contentHeightPercent;
	public static int contentHeight;
	public static float heightScale = 1.0f;
	public static int scalePercent = 100;
	public static boolean isLandscape;
	public static int popupHeight;
	public static float textSizeDefault = 16.0f;
	public static float textSizeSmall = 15.0f;
	public static float textSizeMedium = 16.0f;
	public static float textSizeLarge = 18.0f;

	public static void initResources() {
		Context context = SdkContext.getContext();
		if (context != null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			popupHeight = dm.heightPixels * 2 / 5;
		}
	}

	public static Bitmap getBitmap(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
