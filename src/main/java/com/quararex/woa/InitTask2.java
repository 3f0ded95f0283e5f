/*
 * Runs startup work off the UI thread: sets AppConfig status 10, stores a LogRecord, logs the
 * app's version, app, product and channel ids, then calls AppInitializer.init and
 * LoginRunnable.login. onPostExecute, on the UI thread, clears AppConfig and sets status 100 when
 * login succeeded or -1 when it failed.
 */
package com.quararex.woa;

import android.content.Context;
import android.os.AsyncTask;

import com.quararex.login.AppConfig;
import com.quararex.login.EmailAdapter;
import com.quararex.login.LogRecord;
import com.quararex.login.LoginCallback;

/**
 * 初始化任务
 */
public final class InitTask2 extends AsyncTask {
	private Context context;
	
	public InitTask2(Context context) {
		this.context = context;
	}


  @Override
	protected final Object doInBackground(Object[] objs) {
		AppConfig.setStatus(10);

		EmailAdapter.addRecord(context, new LogRecord(context, 10, "0", 0L, 0, 0L, 1));

		LoginCallback.info("InitTask", "versioncode: " + AppInfo.getVersionCode(context));
		LoginCallback.info("InitTask", "versionname: " + AppInfo.getVersionName(context));
		LoginCallback.info("InitTask", "appid: " + AppInfo.getAppId(context));
		LoginCallback.info("InitTask", "productid: " + AppInfo.getProductId(context));
		LoginCallback.info("InitTask", "channelid: " + AppInfo.getChannelId(context));

    // 调用初始化
    AppInitializer.init(context.getApplicationContext());
		boolean result = LoginRunnable.login(context);
		// "0" marks success and null marks failure; onPostExecute only tests for null.
		return result ? "0" : null;
	}

	@Override
	protected final void onPostExecute(Object result_) {
		String result = (String) result_;
		AppConfig.clear();

		if (result != null) {
			AppConfig.setStatus(100);
		} else {
			AppConfig.setStatus(-1);
		}
	}
}
