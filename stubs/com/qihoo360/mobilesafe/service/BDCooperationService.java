/*
 * Stand-in for the 360 Mobile Safe app's cooperation service (action
 * "com.qihoo360.mobilesafe.service.BD_COOPERATION"), which lives in another app on a real phone.
 * queryLongs cleans memory: it ends the other apps' background processes through ActivityManager and
 * answers { processes ended, memory freed in KB }; queryLong answers one of those two values and
 * queryInts the process ids it would end.
 */
package com.qihoo360.mobilesafe.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class BDCooperationService extends Service {
	private final IBinder binder = new CooperationBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}

	final List<ActivityManager.RunningAppProcessInfo> findBackgroundProcesses() {
		List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> running = am.getRunningAppProcesses();
		if (running == null) {
			return result;
		}
		for (ActivityManager.RunningAppProcessInfo info : running) {
			if (info.processName == null || info.processName.equals(getPackageName())) {
				continue;
			}
			if (info.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
				result.add(info);
			}
		}
		return result;
	}

	final long[] clean() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> victims = findBackgroundProcesses();
		long freedKb = 0;
		if (!victims.isEmpty()) {
			int[] pids = new int[victims.size()];
			for (int i = 0; i < pids.length; i++) {
				pids[i] = victims.get(i).pid;
			}
			Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(pids);
			if (memory != null) {
				for (Debug.MemoryInfo info : memory) {
					if (info != null) {
						freedKb += info.getTotalPss();
					}
				}
			}
		}
		for (ActivityManager.RunningAppProcessInfo info : victims) {
			if (info.pkgList != null) {
				for (String pkg : info.pkgList) {
					am.killBackgroundProcesses(pkg);
				}
			} else {
				am.killBackgroundProcesses(info.processName);
			}
		}
		return new long[] { victims.size(), freedKb };
	}
}
