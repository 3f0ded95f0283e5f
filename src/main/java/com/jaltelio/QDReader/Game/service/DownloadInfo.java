/*
 * Holds one download's URL, display name, cancel flag and save folder, and derives the temp and
 * final file paths from the URL's last path segment.
 */
package com.jaltelio.QDReader.Game.service;

import android.os.Environment;

import java.io.File;
import java.io.Serializable;

/**
 * 下载信息
 */
public final class DownloadInfo implements Serializable {
	// 文件名称
	public String fileName = "";
	public String key;
	// 文件地址
	public String url;
	// 取消
	public boolean cancelled = false;
	// 暂停
	private boolean paused = false;
	// 保存文件夹
	public String saveDir = Environment.getExternalStorageDirectory().toString() + "/QDReader/Game";
	// 保存路径
	public String savePath;

	public DownloadInfo(String fileName, String urlStr) {
		this.fileName = fileName;
		this.url = urlStr;
		// The result is discarded, but url must already be non-null because the temp path is
		// derived from it.
		getDownloadedSize();
	}

	public final boolean isPaused() {
		return paused;
	}

	public final String getFileName() {
		return fileName;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final String getUrl() {
		return url;
	}

	public final String getKey() {
		return key;
	}

	public final String getSavePath() {
		return savePath;
	}

	public final String getSaveDirPrefix() {
		return saveDir + "/";
	}

	public final String getTempFileName() {
		return url.substring(url.lastIndexOf('/') + 1) + ".qdtmp";
	}

	public final String getTempFilePath() {
		return saveDir + "/" + url.substring(url.lastIndexOf('/') + 1) + ".qdtmp";
	}

	public final String getFilePath() {
		// Same name as the temp file without ".qdtmp"; the service handler renames the temp file
		// to this path when a download finishes.
		return saveDir + "/" + url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 获取临时文件已下载的大小
	 */
	public final int getDownloadedSize() {
		// File.length gives 0 while no temp file exists, so a fresh download reports 0.
		return (int) new File(getTempFilePath()).length();
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}
}
