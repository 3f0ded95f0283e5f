/*
 * Polls a GameFileDownloader on its own thread every 3.5 seconds until the shared DownloadManager
 * is marked ready. It sets ready once the downloaded size equals the content length, or the
 * downloader is finished or failed. Otherwise it posts a progress message to the downloader's
 * handler.
 */
package com.jaltelio.QDReader.Game;

import android.os.Message;

import com.jaltelio.QDReader.Game.service.DownloadManager;

final class DownloadPoller implements Runnable {
	final GameFileDownloader downloader;

	DownloadPoller(GameFileDownloader paramGameFileDownloader) {
		this.downloader = paramGameFileDownloader;
	}

	@Override
	public final void run() {
		// The loop's only exit is the ready check, so once any path below sets ready, the thread
		// ends on its next pass. An interrupt is only printed, and the loop goes on.
		while (true) {
			if (DownloadManager.getInstance().isReady())
				return;
			try {
				Thread.sleep(3500L);
				if (this.downloader.status == this.downloader.contentLength)
					DownloadManager.getInstance().setReady(true);
				if (this.downloader.finished)
					DownloadManager.getInstance().setReady(true);
				if (this.downloader.failed)
					DownloadManager.getInstance().setReady(true);
				// Finished or failed downloads skip the progress message, so no update is sent
				// after the outcome is known.
				if ((this.downloader.finished) || (this.downloader.failed))
					continue;
				// Progress message: what is 1, arg1 is the bytes downloaded so far, arg2 is the
				// total length, and obj is the DownloadInfo.
				Message localMessage = new Message();
				localMessage.what = 1;
				localMessage.arg1 = this.downloader.status;
				localMessage.arg2 = this.downloader.contentLength;
				localMessage.obj = this.downloader.config;
				this.downloader.handler.sendMessage(localMessage);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
	}
}
