package com.jaltelio.QDReader.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.ui.CrashActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public final void init(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		try {
			StringWriter writer = new StringWriter();
			ex.printStackTrace(new PrintWriter(writer));
			String version = "";
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				version = info.versionName + "(" + info.versionCode + ")";
			} catch (Exception e) {
				e.printStackTrace();
			}
			String imei = context instanceof BaseApplication ? ((BaseApplication) context).deviceId : null;
			Intent intent = new Intent(context, CrashActivity.class);
			intent.putExtra("content", writer.toString());
			intent.putExtra("imei", imei != null ? imei : "");
			intent.putExtra("phonemodel", Build.MODEL);
			intent.putExtra("sdk", String.valueOf(Build.VERSION.SDK_INT));
			intent.putExtra("version", version);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} catch (Throwable t) {
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
				return;
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
