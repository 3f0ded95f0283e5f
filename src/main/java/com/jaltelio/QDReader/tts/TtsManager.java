/*
 * Connects the reader to an external text-to-speech service package. It first checks that the
 * package is installed and up to date, and shows a download dialog if it is not. It then registers
 * a broadcast receiver and starts and binds the service. Readiness and progress reach the caller
 * through TtsListener: from here, from TtsServiceConnection when the binder arrives, and from
 * TtsStatusReceiver on broadcasts, which share the service field through the static getService and
 * setService accessors. Callers call startTts, call speak after onReady, and call release when
 * done.
 */
package com.jaltelio.QDReader.tts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.jaltelio.QDReader.model.BookDetail2;
import com.jaltelio.QDReader.model.PluginUpdateHelper;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader_C1000616.R;
import com.quararex.tts.service.ITtsService;
import com.quararex.tts.service.TtsTask;

import java.util.Iterator;

public final class TtsManager {
	/**
	 * Binder proxy for the remote service; it is null until onServiceConnected and again after
	 * disconnection or release.
	 */
	private ITtsService service = null;
	ServiceConnection connection = new TtsServiceConnection(this);

	private BroadcastReceiver receiver = new TtsStatusReceiver(this);

	/**
	 * Makes registerReceiver run once across repeated startTts calls, and lets release unregister
	 * only what was registered.
	 */
	boolean receiverRegistered = false;
	/**
	 * Set by TtsStatusReceiver from start, cancel and finish broadcasts; stop reads it to decide
	 * whether to report the end status.
	 */
	public boolean speaking = false;
	BaseApplication app;
	Activity activity;
	TtsListener callback;

	public TtsManager(Activity activity, TtsListener listener) {
		this.app = (BaseApplication) activity.getApplication();
		this.activity = activity;
		this.callback = listener;
	}

	static ITtsService getService(TtsManager ttsmanager) {
		return ttsmanager.service;
	}

	/**
	 * If flag is true, the package is installed but outdated: the update message is chosen and
	 * Cancel restarts TTS. If false, the package is missing. s is the address
	 * DownloadClickListener opens.
	 */
	private void showUpdateDialog(boolean flag, String s) {
		(new AlertDialog.Builder(activity))
				.setTitle(
						app.getResources().getString(R.string.yuyinlangdu))
				.setIcon(R.drawable.icon)
				.setMessage(
						flag ? app
								.getResources()
								.getString(R.string.xuyaogengxinyuyinkuozhanbao)
								: app.getResources().getString(
										R.string.yuyinlangdugongnengxuyao))
				.setPositiveButton(
						app.getResources().getString(R.string.xiazai),
						new DownloadClickListener(this, s))
				.setNegativeButton(
						app.getResources().getString(R.string.quxiao),
						new CancelClickListener(this, flag)).show();
	}

	/**
	 * Returns true only if the service package is installed and no newer listed version exists;
	 * either failure shows the dialog and returns false.
	 */
	public final boolean checkTtsPlugin() {
		boolean flag;
		Iterator iterator;
		BookDetail2 qdbookdetail;
		if (PluginUpdateHelper.getPackageInfo2(app,
				"com.quararex.tts.service", 4) == null) {
			showUpdateDialog(false, "http://download.example/apk/tingtingcenter.apk");
			flag = false;
		} else {
			flag = true;
			iterator = PluginUpdateHelper.parsePluginList(app)
					.iterator();
			qdbookdetail = null;
			// find the plugin entry of the TTS service, null if it is not listed
			do {
				if (!iterator.hasNext()) {
					qdbookdetail = null;
					break;
				}
				qdbookdetail = (BookDetail2) iterator.next();
			} while (!qdbookdetail.url.equalsIgnoreCase("com.quararex.tts.service"));
			// Example: the list holds an entry whose url equals the package name and hasNewVersion
			// is true, so the update dialog uses that entry's type as the download address and
			// false is returned.
			if (qdbookdetail != null
					&& PluginUpdateHelper.hasNewVersion(app,
							qdbookdetail)) {
				showUpdateDialog(true, qdbookdetail.type);
				flag = false;
			}
		}
		return flag;
	}

	public final void startTts() {
		if (checkTtsPlugin()) {
			// Registering before starting the service lets broadcasts sent during startup reach
			// the receiver.
			if (!receiverRegistered) {
				IntentFilter intentfilter = new IntentFilter(
						"com.jaltelio.QDReader");
				intentfilter.addAction(com.quararex.tts.service.TtsConstants.ACTION_INIT_SUCCESS);
				intentfilter.addAction(com.quararex.tts.service.TtsConstants.ACTION_INIT_FAILED);
				app.registerReceiver(receiver, intentfilter);
				receiverRegistered = true;
			}
			// With no binder yet, the service is both started and bound, so it keeps running after
			// unbindService. onReady arrives later from TtsServiceConnection or the init
			// broadcast, so only a waiting status is sent here.
			if (service == null) {
				app.startService(new Intent(
						"com.quararex.tts.service.TtsService").setPackage("com.quararex.tts.service"));
				app.bindService(
						new Intent("com.quararex.tts.service.TtsService").setPackage("com.quararex.tts.service"),
						connection, Context.BIND_AUTO_CREATE);
				callback.onStatus("准备朗读，请稍候...");
				return;
			} else {
				callback.onReady();
				return;
			}
		}
	}

	public final void speak(String s) {
		TtsTask ttstask = new TtsTask();
		ttstask.text = s;
		ttstask.packageName = "com.jaltelio.QDReader";
		// The task is sent only while bound, and a RemoteException is only logged; the status text
		// is sent either way.
		if (service != null)
			try {
				service.speak(ttstask);
			} catch (RemoteException remoteexception) {
				remoteexception.printStackTrace();
			}
		callback.onStatus("正在加载，请稍候...");
	}

	public final void stop() {
		// Returns at once while no binder is held.
		while (service == null)
			return;
		try {
			if (speaking)
				callback.onStatus("朗读结束");
			// Uses the same package-name tag that speak puts on each TtsTask.
			service.stop("com.jaltelio.QDReader");
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
	}

	public final void release() {
		// stop needs the binder, so it runs before unbinding; clearing service makes a later
		// startTts bind anew.
		stop();
		if (receiverRegistered) {
			app.unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		if (service != null) {
			app.unbindService(connection);
			service = null;
		}
	}

	static void setService(TtsManager ttsmanager, ITtsService ittsservice) {
		ttsmanager.service = ittsservice;
	}
}
