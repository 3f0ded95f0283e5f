/*
 * Runnable that collects device info through DeviceInfoReporter on every run, and calls
 * addPackageInfo only while the IsAddPackageInfo setting reads as null.
 */
package com.jaltelio.QDReader.service.download;

import com.jaltelio.QDReader.net.DeviceInfoReporter;
import com.jaltelio.QDReader.ui.BaseApplication;

final class PackageInfoLoadTask implements Runnable {

	PackageInfoLoadTask(DownloadService service) {
		super();
		this.service = service;
	}

	final DownloadService service;
	
	@Override
	public final void run() {
		DeviceInfoReporter report = new DeviceInfoReporter(this.service.application);
		report.collectDeviceInfo();
		if (BaseApplication.getInstance().getDataAccess().getSetting("IsAddPackageInfo") == null) {
			report.addPackageInfo();
		}
	}
}
