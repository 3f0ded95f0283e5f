package com.jaltelio.QDReader.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public final class ActivityHelper {
	private static final String CONFIG_URL = "http://4.if.rd.example/api/GetConfig.ashx";
	private final Context context;

	public ActivityHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private File configFile() {
		return new File(context.getFilesDir(), "config.json");
	}

	private File imageFile(String url) {
		return new File(new File(context.getFilesDir(), "splash"), ByteEncoder.digest(url, "MD5"));
	}

	public final JSONObject preload() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			return null;
		}
		try {
			String text = NetworkUtil.httpGet(context, CONFIG_URL);
			if (text == null || text.length() == 0) {
				return null;
			}
			JSONObject config = new JSONObject(text);
			DbFileCopier.saveToFile(configFile(), text);
			JSONObject splash = config.optJSONObject("Splash");
			if (splash != null) {
				download(splash.optString("ADImage"));
				download(splash.optString("Background"));
				download(splash.optString("SkipButton"));
			}
			download(config.optString("SplashBackground"));
			return config;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void download(String url) {
		if (url != null && url.startsWith("http") && !imageFile(url).exists()) {
			imageFile(url).getParentFile().mkdirs();
			if (!NetworkUtil.downloadFile(context, url, imageFile(url).getPath(), false)) {
				imageFile(url).delete();
			}
		}
	}

	public final void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				preload();
			}
		}).start();
	}

	public final JSONObject getConfigJson() {
		if (!configFile().exists()) {
			return null;
		}
		try {
			return new JSONObject(DbFileCopier.readFile(configFile(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final JSONObject getSplashConfig() {
		return getConfigJson();
	}

	public final JSONObject fetchAdData() {
		return getConfigJson();
	}

	public final String getSetting(String key) {
		JSONObject config = getConfigJson();
		if (config == null || !config.has(key)) {
			return null;
		}
		return config.optString(key);
	}

	public final String getValue(String key) {
		return getSetting(key);
	}

	public static String resolve(String key, String defaultValue) {
		String value = new ActivityHelper(BaseApplication.getInstance()).getSetting(key);
		return value != null ? value : defaultValue;
	}

	public final int fetchBalance() {
		JSONObject config = preload();
		return config != null ? config.optInt("Balance") : 0;
	}

	public final String getPendingData() {
		return getSetting("PendingData");
	}

	public final void processData(String data) {
		try {
			JSONObject settings = new JSONObject(data);
			Iterator<String> keys = settings.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				DataRequestHelper.putSetting(context, key, settings.optString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getBackgroundPath() {
		String url = getSetting("SplashBackground");
		return url == null ? null : imageFile(url).getPath();
	}

	public final boolean hasBackground() {
		String path = getBackgroundPath();
		return path != null && new File(path).exists();
	}

	public final Drawable loadDrawable(String pathOrUrl) {
		if (pathOrUrl == null || pathOrUrl.length() == 0) {
			return null;
		}
		File file = pathOrUrl.startsWith("http") ? imageFile(pathOrUrl) : new File(pathOrUrl);
		return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
	}
}
