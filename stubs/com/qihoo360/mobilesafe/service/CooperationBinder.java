/*
 * Stand-in for the 360 Mobile Safe app's implementation of IBDCooperationService (part of the
 * BDCooperationService stand-in): answers the three cooperation calls from the service's cleaning work.
 */
package com.qihoo360.mobilesafe.service;

import android.app.ActivityManager;

import java.util.List;

final class CooperationBinder extends IBDCooperationService.Stub {
	private final BDCooperationService service;

	CooperationBinder(BDCooperationService service) {
		this.service = service;
	}

	@Override
	public long[] queryLongs(String sql) {
		return this.service.clean();
	}

	@Override
	public long queryLong(String sql, int index) {
		long[] result = this.service.clean();
		return index >= 0 && index < result.length ? result[index] : -1;
	}

	@Override
	public int[] queryInts(String sql, String[] columns) {
		List<ActivityManager.RunningAppProcessInfo> processes = this.service.findBackgroundProcesses();
		int[] pids = new int[processes.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = processes.get(i).pid;
		}
		return pids;
	}
}
