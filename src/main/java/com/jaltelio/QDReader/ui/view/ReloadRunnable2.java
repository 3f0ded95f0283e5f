/*
 * Calls loadData on the view held by a CommentHandler; that handler schedules this two seconds
 * after a successful post.
 */
package com.jaltelio.QDReader.ui.view;

final class ReloadRunnable2 implements Runnable {
	final CommentHandler host;

	ReloadRunnable2(CommentHandler commentHandler)
	{
		this.host = commentHandler;
	}

	@Override
	public final void run() {
		CommentHandler.getHost(this.host).loadData();
	}
}
