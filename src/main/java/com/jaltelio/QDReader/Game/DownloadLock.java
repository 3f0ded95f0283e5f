package com.jaltelio.QDReader.Game;

import android.content.Context;

import com.jaltelio.QDReader.net.NetworkUtil;

/**
 * 游戏下载前的网络检查
 */
public final class DownloadLock {
	private DownloadLock() {
	}

	public static void init() {
	}

	public static void lock() {
	}

	public static void reset() {
	}

	public static void refresh() {
	}

	public static void acquire() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	// 非wifi网络时先询问用户
	public static boolean canDownload(Context context) {
		return NetworkUtil.isWifi(context);
	}
}
