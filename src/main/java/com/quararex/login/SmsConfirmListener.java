package com.quararex.login;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public final class SmsConfirmListener {

	// Later puts overwrite earlier ones: "1" -> "2", "2" -> "3"
	private static HashMap orientationMap = new HashMap();

	static {
		orientationMap.put(String.valueOf(2), "0");
		orientationMap.put(String.valueOf(1), "1");
		orientationMap.put(String.valueOf(1), "2");
		orientationMap.put(String.valueOf(2), "3");
	}
	
	/**
	 * Whether the mobile or the Wi-Fi network is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null) {
			return false;
		} else {
			NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
					|| (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
		}
	}

	/**
	 * getNetworkType
	 */
	public final static String getNetworkType(Context context) {
		String netType = "Unknown";
		try {
			// Without the network-state permission, or on any exception, the result stays
			// "Unknown".
			if (context.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", context.getPackageName()) == 
					PackageManager.PERMISSION_GRANTED) {
				ConnectivityManager conn = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				if (conn == null) {
					netType = Constants.NETWORK_TYPE_DEFAULT;
				}
				else {
					NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					// Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected
					// reports "Wi-Fi".
					if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {
						netType = "Wi-Fi";
					}  else if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {
						netType = "2G/3G";
					} else {
						netType = "Unknown";
					}
				}
			}
		} catch (Exception e) {
		}

		return netType;
	}

	/**
	 * getLastLocation
	 */
	public static Location getLastLocation(Context context) {
		Location locaiton = null;
		try {
			LocationManager locMgr = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			Criteria c = new Criteria();
			c.setAccuracy(Criteria.ACCURACY_FINE);
			c.setAltitudeRequired(false);
			c.setBearingRequired(false);
			c.setCostAllowed(true);
			c.setPowerRequirement(Criteria.POWER_LOW);
			// Only enabled providers are considered; if none matches, the lookup fails and the
			// method returns null.
			String strLocationProvider = locMgr.getBestProvider(c, true);
			locaiton = locMgr.getLastKnownLocation(strLocationProvider);
			locMgr.setTestProviderEnabled("gps", false);
		} catch (Exception e) {
		}
		return locaiton;
	}

	/**
	 * 屏幕翻转方向
	 */
	public static int getOrientation(Context context) {
		try {
			Configuration conf = context.getResources().getConfiguration();
			// With the final map, portrait (1) gives 2 and landscape (2) gives 3; any other
			// orientation, or a failure reading the configuration, gives -1.
			if (orientationMap.containsKey(String.valueOf(conf.orientation))) {
				return Integer.parseInt((String) orientationMap.get(String
						.valueOf(conf.orientation)));
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * 获取cpu型号
	 */
	public static String getCpuModel() {
		String str = new String();
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader localBufferedReader = new BufferedReader(fr, 1024);
			// Only the first line of /proc/cpuinfo is read.
			str = str + localBufferedReader.readLine();
			localBufferedReader.close();
			fr.close();
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(str)) {
			// The part after the first colon is returned, so "Processor : ARMv7" gives "ARMv7"; a
			// line without a colon gives null.
			String[] i = str.split(":");
			if(i.length>=2)
			return i[1].trim();
		}
		return null;
	}

}
