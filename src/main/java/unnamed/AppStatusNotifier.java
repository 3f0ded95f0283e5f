/*
 * Process-wide Observable that records an app's status through ApkItemStore and then pushes a map
 * describing the change to registered observers. Observers tell the events apart by the map keys:
 * "error", "download_status" or "pkgName", with "appId" added for the first two.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public final class AppStatusNotifier extends Observable {

	private static Context appContext;

	private static AppStatusNotifier instance;

	private AppStatusNotifier(Context context) {
		appContext = context;
	}

	/**
	 * The context passed on the first call is the one stored. Later calls reuse the same instance
	 * and ignore their argument.
	 */
	public static AppStatusNotifier getInstance(Context context) {
		if (instance == null) {
			instance = new AppStatusNotifier(context);
		}
		return instance;
	}

	public final void notifyError(int appid) { // 通知下载出错
		// Errors store the fixed status 4 before observers hear about them.
		ApkItemStore.setStatus(appContext, appid, 4);
		// setChanged must come first, otherwise notifyObservers does nothing.
		setChanged();
		final Map localHashMap = new HashMap();
		localHashMap.put("error", 1);
		localHashMap.put("appId", appid);
		notifyObservers(localHashMap);
	}

	public final void notifyDownloadStatus(int appid, int status) { // 下载状态变更
		ApkItemStore.setStatus(appContext, appid, status);
		setChanged();
		final Map localHashMap = new HashMap();
		localHashMap.put("download_status", status);
		localHashMap.put("appId", appid);
		notifyObservers(localHashMap);
	}

	public final void notifyPackageName(String pkgName) { // 按包名更新状态并通知观察者
		ApkItemStore.setStatus(appContext, pkgName);
		setChanged();
		final Map localHashMap = new HashMap();
		localHashMap.put("pkgName", pkgName);
		notifyObservers(localHashMap);
	}
}
