/*
 * Timer task that moves the client time kept in settings forward by reading SettingClientTime,
 * parsing it, adding the service's timerInterval and writing it back.
 */
package com.jaltelio.QDReader.service.download;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.DataAccess.ReaderDataStore;
import com.jaltelio.QDReader.ui.BaseApplication;

import java.util.TimerTask;

final class ClientTimeSyncTask extends TimerTask {

	ClientTimeSyncTask(DownloadService service) {
		super();
		this.service = service;
	}

	final DownloadService service;
	
	@Override
	public final void run() {
		ReaderDataStore db = BaseApplication.getInstance().getDataAccess();
		// Advance the stored client time by one timer interval
		long t = ChapterCache.parseTime(DataRequestHelper.getSettingOrDefault(db, "SettingClientTime", "")) + this.service.timerInterval;
		// The new time is formatted together with the application's device id before being stored
		// under the same key.
		DataRequestHelper.putSetting(db, "SettingClientTime", ChapterCache.formatTime(this.service.application.deviceId, t));
	}
}
