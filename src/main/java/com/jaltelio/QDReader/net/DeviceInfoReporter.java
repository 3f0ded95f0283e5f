package com.jaltelio.QDReader.net;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public final class DeviceInfoReporter {
	private static final String REPORT_URL = "http://4.if.rd.example/api/AddDeviceInfo.ashx";
	private final BaseApplication app;
	private final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

	public DeviceInfoReporter(BaseApplication app) {
		this.app = app;
	}

	public final void collectDeviceInfo() {
		params.add(new BasicNameValuePair("DeviceId", String.valueOf(app.deviceId)));
		params.add(new BasicNameValuePair("Model", Build.MODEL));
		params.add(new BasicNameValuePair("OsVersion", Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("Version", String.valueOf(app.versionName)));
		params.add(new BasicNameValuePair("Network", NetworkUtil.getNetworkDescription(app)));
	}

	public final void addPackageInfo() {
		StringBuilder sb = new StringBuilder();
		List<PackageInfo> packages = app.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(info.packageName).append('|').append(info.versionCode);
		}
		params.add(new BasicNameValuePair("Packages", sb.toString()));
		if (send(0)) {
			DataRequestHelper.putSetting(app, "IsAddPackageInfo", "1");
		}
	}

	public final boolean report() {
		return report(0);
	}

	public final boolean report(int type) {
		if (params.isEmpty()) {
			collectDeviceInfo();
		}
		return send(type);
	}

	private boolean send(int type) {
		if (!NetworkUtil.isNetworkAvailable(app)) {
			return false;
		}
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>(params);
		list.add(new BasicNameValuePair("Type", String.valueOf(type)));
		try {
			String result = NetworkUtil.httpPost(app, REPORT_URL, list);
			return result != null && new JSONObject(result).optInt("Result", -1) == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
