/*
 * Handles broadcasts for the owning DownloadService. Screen on and screen off start and stop its
 * download manager. A login-complete broadcast stores the new token as a cookie for the reader
 * domain and syncs it.
 */
package com.jaltelio.QDReader.service.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jaltelio.QDReader.util.CookieUtil;

final class DownloadReceiver extends BroadcastReceiver {
	final DownloadService service;

	DownloadReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("android.intent.action.SCREEN_ON")) {
			service.downloadManager.start();
		} else if (intent.getAction().equalsIgnoreCase("android.intent.action.SCREEN_OFF")) {
			service.downloadManager.stop();
		} else if (intent.getAction().equalsIgnoreCase("com.jaltelio.QDReader.ACTION_LOGIN_COMPLETE")) {
			String cmfuToken = intent.getStringExtra("CmfuToken");
			CookieManager instance = CookieManager.getInstance();
			instance.setAcceptCookie(true);
			try {
				String cookie = instance.getCookie("reader.example");
				// If the existing cookie has two or more token entries, all cookies are cleared,
				// so only the new token remains after the set below.
				if (CookieUtil.countOccurrences(cookie, "cmfuToken") >= 2) {
					instance.removeAllCookie();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance.setCookie("reader.example", cmfuToken + "; domain=.reader.example");
			CookieSyncManager.getInstance().sync();
		}
	}
}
