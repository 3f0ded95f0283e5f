/*
 * Holds the state of one game file download, shared between the thread started by start() and
 * DownloadPoller. That state is the target file, bytes done, total length, finished and failed
 * flags, and the handler for UI messages. The static accessors let DownloadRunnable read and
 * change these fields. getEndPos performs the network request for the length, while the static
 * fetchContentLength only returns the cached value.
 */
package com.jaltelio.QDReader.Game;

import android.os.Handler;

import com.jaltelio.QDReader.net.NetworkUtil;
import com.jaltelio.QDReader.ui.BaseApplication;
import com.jaltelio.QDReader.Game.service.DownloadInfo;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

public final class GameFileDownloader {
	File file;
	Handler handler;
	boolean finished = false;
	boolean failed = false;
	/**
	 * Bytes downloaded so far. It starts from the saved size so a download can resume, and becomes
	 * -1 when the length request fails.
	 */
	int status;
	/**
	 * Total length from the last successful request; it stays 0 until then.
	 */
	int contentLength;
	DownloadInfo config;

	public GameFileDownloader(DownloadInfo paramDownloadInfo,
			Handler paramHandler) {
		this.handler = paramHandler;
		File localFile = new File(paramDownloadInfo.getSaveDirPrefix());
		// mkdir creates only the last directory level, so the parent of the save directory must
		// already exist.
		if (!localFile.exists())
			localFile.mkdir();
		this.file = new File(localFile, paramDownloadInfo.getTempFileName());
		this.status = paramDownloadInfo.getDownloadedSize();
		this.config = paramDownloadInfo;
	}

	int fetchContentLength() {
		try {
			HttpClient localHttpClient = NetworkUtil
					.createHttpClient(BaseApplication.getInstance());
			HttpResponse localHttpResponse = localHttpClient
					.execute(NetworkUtil.createGet(
							this.config.getUrl(),
							BaseApplication.getInstance(), false));
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				// The entity length is cast to int. A length the server does not report comes back
				// negative.
				this.contentLength = ((int) localHttpResponse.getEntity().getContentLength());
				return this.contentLength;
			}
			// On a non-200 status or any exception, message -1 goes to the handler and status
			// becomes -1. The returned length is whatever was cached before, so 0 on a first call.
			this.handler.sendEmptyMessage(-1);
			this.status = -1;
			return this.contentLength;
		} catch (Exception localException) {
			this.handler.sendEmptyMessage(-1);
			this.status = -1;
		}
		return this.contentLength;
	}

	static DownloadInfo getConfig(GameFileDownloader downloader) {
		return downloader.config;
	}

	static int getCompleteSize(GameFileDownloader downloader) {
		return downloader.status;
	}

	static void setCompleteSize(GameFileDownloader downloader, int size) {
		downloader.status = size;
	}

	static int getEndPos(GameFileDownloader downloader) {
		return downloader.fetchContentLength();
	}

	static int fetchContentLength(GameFileDownloader downloader) {
		return downloader.contentLength;
	}

	static Handler getHandler(GameFileDownloader downloader) {
		return downloader.handler;
	}

	static String getFilePath(GameFileDownloader downloader) {
		return downloader.file.getPath();
	}

	static void setFinished(GameFileDownloader downloader) {
		downloader.finished = true;
	}

	static void release(GameFileDownloader downloader) {
		downloader.failed = true;
	}

	public final void start() {
		new Thread(new DownloadRunnable(this)).start();
	}
}
