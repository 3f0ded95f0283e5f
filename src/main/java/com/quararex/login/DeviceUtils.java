package com.quararex.login;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

public final class DeviceUtils {

	private static String cachedAndroidId;

	/**
	 * @return Android Id
	 */
	public static final String getAndroidId(Context context) {
		try {
			return !StringUtils.isBlank(cachedAndroidId) ? cachedAndroidId
					: (cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)) == null ? ""
							: cachedAndroidId;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @return true if the SD card is mounted
	 */
	public static final boolean isSdCardMounted() {
		try {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			return false;
		}
	}
}
