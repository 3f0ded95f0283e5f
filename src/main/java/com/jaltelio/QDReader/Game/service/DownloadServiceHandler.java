/*
 * Drives GameDownLoadService's sequential queue over DownloadManager.taskList by message code.
 * Code 2 advances the current index and starts the next uncancelled task, and code 1 reports
 * progress and finishes a task. Code 5 clears the notification, removes the task from the map and
 * moves on, and code 4 reports low storage. Code 0 resets and stops the service once the list is
 * used up, and code -1 first cancels the transfer and then does the same. Index, progress and
 * state live in the service and are read back through its static accessors.
 */
package com.jaltelio.QDReader.Game.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

final class DownloadServiceHandler extends Handler {
	final GameDownLoadService service;

	DownloadServiceHandler(GameDownLoadService paramServiceBinder) {
		this.service = paramServiceBinder;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		// Unlike code 0, this also stops the active transfer and clears ongoing notification 0.
		case -1:
			DownloadManager.getInstance().cancelDownload();
			GameDownLoadService.getNotificationManager(service).cancel(0);
			GameDownLoadService.setCurrentIndex(service, -1);
			DownloadManager.getInstance().taskList.clear();
			DownloadManager.getInstance().setReady(true);
			DownloadManager.getInstance().setStatus("");
			service.stopSelf();
			return;

		case 0:
			GameDownLoadService.setCurrentIndex(service, -1);
			DownloadManager.getInstance().taskList.clear();
			DownloadManager.getInstance().setReady(true);
			DownloadManager.getInstance().setStatus("");
			service.stopSelf();
			return;

		case 4:
			// Only the current transfer is cancelled; the queue is neither cleared nor advanced.
			Toast.makeText(GameDownLoadService.getContext(service), "内存卡空间不足！", 5000).show();
			DownloadManager.getInstance().cancelDownload();
			GameDownLoadService.getNotificationManager(service).cancel(0);
			DownloadManager.getInstance().setStatus("");
			return;

		case 1:
			DownloadInfo downloadinfo = (DownloadInfo) paramMessage.obj;
			// arg1 is stored as state and arg2 as progress, then both are passed to updateProgress
			// in progress, state order.
			GameDownLoadService.setState(service, paramMessage.arg1);
			GameDownLoadService.setProgress(service, paramMessage.arg2);
			GameDownLoadService.updateProgress(service, GameDownLoadService.getProgress(service), GameDownLoadService.getState(service));

			// Unequal values mean the transfer is still running; equal values are treated as
			// completion.
			if (GameDownLoadService.getState(service) != GameDownLoadService.getProgress(service)) {
				if (!downloadinfo.isCancelled())
					GameDownLoadService.getNotificationManager(service).notify(0, GameDownLoadService.getNotification(service));
			} else {

				DownloadManager.getInstance().setReady(true);
				File onefile = new File(downloadinfo.getTempFilePath());
				// Renaming the .qdtmp file to the final path is what marks the file as complete on
				// disk.
				onefile.renameTo(new File(downloadinfo.getFilePath()));
				GameDownLoadService.getNotificationManager(service).cancel(0);
				GameDownLoadService.showFinishNotification(service, downloadinfo);

				DownloadManager downloadManager = DownloadManager.getInstance();
				if (downloadManager.controller != null)
					downloadManager.controller.start(downloadinfo);

				DownloadManager.getInstance().setStatus("");
				// Queues code 2 so that the next task starts after this message returns, instead
				// of being started from inside it.
				GameDownLoadService.getHandler(service).sendEmptyMessage(2);

				return;
			}
			break;

		case 5:
			GameDownLoadService.getNotificationManager(service).cancel(0);
			int progress = GameDownLoadService.getProgress(service);
			int state = GameDownLoadService.getState(service);
			GameDownLoadService.getQueueSize(service);
			DownloadManager.getInstance().updateProgress(state, progress);
			DownloadManager.getInstance().setReady(true);
			DownloadInfo downloadinfo1 = (DownloadInfo) paramMessage.obj;
			DownloadManager.getInstance().setStatus("");
			DownloadManager.getInstance().removeTask(downloadinfo1);
			GameDownLoadService.getHandler(service).sendEmptyMessage(2);
			break;

		case 2:
			// After a reset the index is -1, so the first code 2 selects entry 0. Example: with
			// two tasks the index goes -1 to 0, then 0 to 1, then reaches 2, which equals the
			// size, and code 0 stops the service.
			GameDownLoadService.setCurrentIndex(service, GameDownLoadService.getCurrentIndex(service) + 1);
			if (GameDownLoadService.getCurrentIndex(service) < DownloadManager.getInstance().taskList.size()) {

				if (DownloadManager.getInstance().taskList.get(GameDownLoadService.getCurrentIndex(service)) != null) {
					if (((DownloadInfo) DownloadManager.getInstance().taskList.get(GameDownLoadService.getCurrentIndex(service)))
							.isCancelled()) {
						// A cancelled entry is skipped by sending code 2 again, one message for
						// each skipped entry.
						GameDownLoadService.getHandler(service).sendEmptyMessage(2);
					} else {
						GameDownLoadService.startDownloadTask(service,
								(DownloadInfo) DownloadManager.getInstance().taskList.get(GameDownLoadService.getCurrentIndex(service)));
						return;
					}
				}

				break;
			} else {
				GameDownLoadService.getHandler(service).sendEmptyMessage(0);
				break;
			}

		default:
			break;

		}
	}
}
