/*
 * Stand-in for the Snda login SDK's app information: version of the host app, the app id (AppSettings),
 * the product id (the package name) and the channel id (meta-data "SNDA_CHANNEL_ID" when present).
 */
package com.quararex.woa;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quararex.openapi.AppSettings;

public final class AppInfo {
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = packageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static String getAppId(Context context) {
		return AppSettings.getAppId();
	}

	public static String getProductId(Context context) {
		return context.getPackageName();
	}

	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("SNDA_CHANNEL_ID") != null) {
				return info.metaData.get("SNDA_CHANNEL_ID").toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}
}
