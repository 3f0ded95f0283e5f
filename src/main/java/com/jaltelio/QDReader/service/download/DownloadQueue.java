/*
 * Process-wide download executor whose work queue is a PriorityBlockingQueue, so waiting
 * DownloadTasks are taken in compareTo order, lowest priority value first. cancelAll raises a
 * stopped flag that running tasks read, and the next submit clears it.
 */
package com.jaltelio.QDReader.service.download;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DownloadQueue {

	private DownloadQueue() {
		this.executor = new ThreadPoolExecutor(3, 5, 5L, TimeUnit.SECONDS, pendingQueue, threadFactory);
	}

	private static DownloadQueue instance;
	public static DownloadQueue getInstance() {
		if (instance == null)
			instance = new DownloadQueue();

		return instance;
	}
	private static final ThreadFactory threadFactory = new DownloadThreadFactory();
	private static final PriorityBlockingQueue pendingQueue = new PriorityBlockingQueue();
	private ThreadPoolExecutor executor;
	private boolean stopped = false;
	
	public final void submit(DownloadTask task) {
		this.stopped = false;
		// Tasks with a positive priority are queued behind those already waiting
		if (task.priority > 0){
			// With four tasks waiting, for example, the new task gets priority 4 and runs after
			// them.
			task.priority = pendingQueue.size();
		}
		try {
			this.executor.execute(task);
		} catch (Exception e) {
			e.printStackTrace();
			// A task the executor rejects is reported to its listener as failed.
			if (task != null && task.listener != null){
				task.listener.onDownloadComplete(task, false);
			}
		}
	}
	
	public final boolean isStopped() {
		return this.stopped;
	}
	
	public final void cancelAll(){
		this.stopped = true;
		pendingQueue.clear();
	}
}
