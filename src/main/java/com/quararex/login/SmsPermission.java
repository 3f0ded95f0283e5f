package com.quararex.login;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SmsPermission {

	/**
	 * 检查是否有读取手机短信的权限
	 */
	public static boolean hasReadSmsPermission(Context context) {
		return hasPermission(context, "android.permission.READ_SMS");
	}
	
	/**
	 * 检查是否有发送短信的权限
	 */
	public static boolean hasSendSmsPermission(Context context) {
	    return hasPermission(context, "android.permission.SEND_SMS");
	}
	
	private static boolean hasPermission(Context context, String permission) {
		PackageManager packageManager = context.getPackageManager();
		return packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}
}
