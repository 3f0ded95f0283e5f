/*
 * Process-wide download state reached through getInstance: a URL-keyed task map, an ordered
 * taskList that the service handler walks by index, ready/running/active flags, a status string
 * and the controller that starts or cancels transfers. Setting the status or progress forwards the
 * value to whichever callback is registered at that moment, so updates made before a callback is
 * set are not delivered to it.
 */
package com.jaltelio.QDReader.Game.service;

import android.os.Handler;

import com.jaltelio.QDReader.Game.model.GameViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadManager {
	public static DownloadManager instance;
	private Map taskMap;
	private GameViewHolder notifyHandler;
	private ProgressCallback progressCallback;
	private int progress;
	private StatusCallback statusCallback;
	public DownloadController controller;
	public List taskList;
	private boolean running;
	private String status;
	private boolean ready;
	public Handler handler;
	private boolean active;

	public DownloadManager() {
		running = false;
		status = "";
		ready = true;
		active = false;
		taskMap = new HashMap();
		taskList = new ArrayList();
	}

	// 以下载地址为键
	public final void addTask(DownloadInfo downloadinfo) {
		// A second task with the same URL replaces the first.
		taskMap.put(downloadinfo.getUrl(), downloadinfo);
	}

	public final void removeTask(DownloadInfo downloadinfo) {
		taskMap.remove(downloadinfo.getUrl());
	}

	public final Map getTaskMap() {
		return taskMap;
	}

	public final void clearTasks() {
		taskMap.clear();
	}

	public final boolean isReady() {
		return ready;
	}

	public final void setReady(boolean flag) {
		ready = flag;
	}

	// 激活下载管理器
	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean flag) {
		active = flag;
	}

	public final String getStatus() {
		return status;
	}

	public final void setStatus(String status) {
		this.status = status;
		// The callback sees every status set, including the empty string the service handler sets
		// when it resets.
		if (statusCallback != null) {
			statusCallback.onStatusChanged(status);
		}
	}

	public final boolean isRunning() {
		return running;
	}

	public final void setRunning(boolean flag) {
		running = flag;
	}

	public final void cancelDownload() {
		if (controller != null)
			controller.cancel();
	}

	/**
	 * Creates the shared instance lazily; synchronized so that concurrent first calls get the same
	 * object.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * 设置通知对象，先置空再赋值
	 */
	public final void setNotifyHandler(GameViewHolder notifyHandler) {
		this.notifyHandler = null;
		this.notifyHandler = notifyHandler;
	}

	/**
	 * 设置进度回调，先置空再赋值
	 */
	public final void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = null;
		this.progressCallback = progressCallback;
	}

	// 设置状态回调
	public final void setStatusCallback(StatusCallback msgCallback) {
		this.statusCallback = null;
		this.statusCallback = msgCallback;
	}

	// 取消下载任务
	public final void cancelTask(String key) {
		// Searches taskList, not taskMap, comparing each entry's URL to key; every match is
		// flagged cancelled, and the service handler skips cancelled entries when it advances.
		Iterator iterator = taskList.iterator();
		DownloadInfo downloadinfo = null;
		while (iterator.hasNext()) {
			downloadinfo = (DownloadInfo) iterator.next();
			if (downloadinfo.getUrl().equals(key)) {
				downloadinfo.cancel();
			}
		}
	}

	public final void updateProgress(int a, int b) {
		// Only the first value is kept; both values go to the callback together with the current
		// notify holder.
		progress = a;
		if (progressCallback != null) {
			progressCallback.onProgressUpdated(notifyHandler, a, b);
		}
	}
}
