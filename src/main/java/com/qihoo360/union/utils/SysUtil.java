package com.qihoo360.union.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.PluginUtils;

public class SysUtil {

    private static String cachedDeviceId = null;
    private static String[] invalidIdPatterns = {"00000.*", "10000.*",
            ".*0000000000", "unknown", "9774d56d682e549c", "52443443484950",
            "739463", "0123456789.*", "004999010640000", "355195000000017",
            "001068000000006", "8552502717594321", "358673013795895",
            "355692547693084", "004400152020000", "113456798945455",
            "012379000772883", "111111111111119", "358701042909755",
            "358000043654134", "345630000000115", "356299046587760",
            "135790246811220"};

    public static synchronized String getDeviceId2(Context ctx) {
        if (cachedDeviceId == null) {
            File idFile = new File(ctx.getFilesDir(), "DEVICE_ID");
            try {
                if (!idFile.exists()) {
                    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId = null;
                    try {
                        deviceId = tm.getDeviceId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isInvalidId(ctx, deviceId)) {
                        String serial = readCpuSerial();
                        if (serial != null) {
                            serial = serial.toLowerCase();
                        }
                        if (isInvalidId(ctx, serial)) {
                            serial = getSerialNumber();
                            if (isInvalidId(ctx, serial)) {
                                String android_id = getAndroidId(ctx);
                                if (isInvalidId(ctx, android_id)) {
                                    String imsi = getSubscriberId2(ctx);
                                    if (isInvalidId(ctx, imsi)) {
                                        String macAddress = getWifiMacAddress(ctx);
                                        if (isInvalidId(ctx, macAddress)) {
                                            String generateUuid = generateUuid();
                                            deviceId = "U" + generateUuid;
                                        } else {
                                            deviceId = "M" + macAddress;
                                        }
                                    } else {
                                        deviceId = "I" + imsi;
                                    }
                                } else {
                                    deviceId = "A" + android_id;
                                }
                            } else {
                                deviceId = "S" + serial;
                            }
                        } else {
                            deviceId = "C" + serial;
                        }
                    }
                    cachedDeviceId = deviceId;
                    writeIdFile(deviceId, idFile);
                } else {
                    cachedDeviceId = readIdFile(idFile);
                }
            } catch (Exception e) {
            }
        }
        if (cachedDeviceId == null) {
            return "";
        }
        return cachedDeviceId;
    }

    private static String readIdFile(File idFile) throws IOException {
        RandomAccessFile f = new RandomAccessFile(idFile, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeIdFile(String deviceId, File idFile) throws IOException {
        FileOutputStream out = new FileOutputStream(idFile);
        if (deviceId != null) {
            out.write(deviceId.getBytes());
        } else {
            out.write("invalideid".getBytes());
        }
        out.close();
    }

    private static boolean isInvalidId(Context ctx, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return true;
        }
        for (int i = 0; i < invalidIdPatterns.length; i++) {
            String pattern = invalidIdPatterns[i];
            try {
                Pattern p = Pattern.compile(pattern);
                if (p.matcher(deviceId).matches()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String getSubscriberId2(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String generateUuid() {
        String uuid2 = null;
        try {
            uuid2 = UUID.randomUUID().toString();
            uuid2 = uuid2.replaceAll("-", "").replace(":", "").toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid2;
    }

    private static String getWifiMacAddress(Context ctx) {
        String macAddress = null;
        try {
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                macAddress = info.getMacAddress();
                if (macAddress != null) {
                    macAddress = macAddress.replaceAll("-", "").replaceAll(":", "").toLowerCase();
                }
            } else {
                macAddress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    private static String getAndroidId(Context ctx) {
        String android_id = null;
        try {
        	if (android.os.Build.VERSION.SDK_INT >= 8) {
	            android_id = Settings.Secure.getString(ctx.getContentResolver(),
	                    Settings.Secure.ANDROID_ID);
	            if (android_id != null) {
	                android_id = android_id.toLowerCase();
	            }
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return android_id;
    }

    private static String getSerialNumber() {
        String serial = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 9) {
                serial = (String) android.os.Build.class.getField("SERIAL")
                        .get(null);
                if (serial != null) {
                    serial = serial.toLowerCase();
                }
            } else {
                serial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    private static String readCpuSerial() {
        String serial = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(process
                    .getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line;
            int serialLinePos;
            int tokenPos;
            // find "Serial line"
            for (int lineno = 1; lineno < 100; lineno++) {
                line = input.readLine();
                if (line == null) {
                    break;
                }
                String sl = line.toLowerCase();
                serialLinePos = sl.indexOf("serial");
                tokenPos = sl.indexOf(":");
                if (serialLinePos >= 0 && tokenPos > 0) {
                    serial = sl.substring(tokenPos + 1);
                    return serial.trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serial;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conManger = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManger == null) {
            Log.w("SysUtil", "couldn't get connectivity manager");
            return false;
        } else {
            NetworkInfo[] infos = conManger.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    
    public static boolean isNetworkAvailable(Context context) {
    	return isWifiConnected(context) || isMobileDataActive(context);
    }

	public static String getNetworkType(Context context) {
    	String type = null;
    	if(isWifiConnected(context)) {
    		type = "wifi";
    	} else if(is3gConnected(context)){
    		type = "3g";
    	} else if(isMobileDataActive(context)) {
    		type = "2g";
    	}
		return type;
    }
	
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) PluginUtils.getSystemServiceByName(context, Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null ? info.isConnected() : false;
	}

	public static boolean is3gConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) PluginUtils.getSystemServiceByName(context, Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info != null && is3gSubtype(info.getSubtype())) {
			return info.isConnected();
		}
		return false;
	}
	
	private static boolean is3gSubtype(int subtype) {
		switch (subtype) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
			default:
				return false;
		}
	}

	private static boolean isMobileDataActive(Context context) {
		TelephonyManager tm = (TelephonyManager) PluginUtils.getSystemServiceByName(context, Context.TELEPHONY_SERVICE);
		return tm.getDataState() != TelephonyManager.DATA_DISCONNECTED;
	}

    public static String getOperatorName(Context context) {
        String imsi = getSubscriberId2(context);
        String operatorName = "CMCC";
        if (imsi != null) {
            if (imsi.length() > 4 && imsi.startsWith("460")) {
                String sub = imsi.substring(3, 5);
                if (sub.startsWith("00") || sub.startsWith("02") || sub.startsWith("07")) {// mobile
                    operatorName = "CMCC";
                } else if (sub.startsWith("01") || sub.startsWith("06")) {// unicom
                    operatorName = "CUC";
                } else if (sub.startsWith("03") || sub.startsWith("05")) {// Telecom
                    operatorName = "CTM";
                }
            }
        }
        return operatorName;
    }
    
    public static String getAppVersionName(Context context) {
    	String name = null;
    	try {
			name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
    }
    
    public static Bundle getAppMetaData(Context context) {
		ApplicationInfo info = null;
		try {
			info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (info.metaData != null) ? info.metaData : null;
	}

    public static String getAppKey(Context context) {
    	Bundle metaData = getAppMetaData(context);
    	if (metaData == null || metaData.get("360UNION_APPKEY") == null) {
    		throw new SecurityException("must set the appKey");
    	}
    	return metaData.get("360UNION_APPKEY").toString();
    }
}
