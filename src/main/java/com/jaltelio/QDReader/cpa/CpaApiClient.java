package com.jaltelio.QDReader.cpa;

import android.app.Notification;

public final class CpaApiClient {
	public String packageName;
	public int status;
	public String appName;
	public String url;
	public String price;
	public String signature;
	public int versionCode;
	public Notification notification;
	public int notificationId;
	public String requestUrl;
}
