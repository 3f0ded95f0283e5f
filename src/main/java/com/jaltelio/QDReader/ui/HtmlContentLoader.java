/*
 * Background task that gathers an HtmlReadActivity's chapter titles and hands the array to its
 * handler9 as message code 6.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

final class HtmlContentLoader implements Runnable {
	HtmlContentLoader(HtmlReadActivity htmlReadActivity) {
		activity = htmlReadActivity;
	}

	@Override
	public final void run() {
		String as[] = HtmlReadActivity.getChapterTitles(activity);
		Message message = new Message();
		message.what = 6;
		message.obj = as;
		activity.handler9.sendMessage(message);
	}

	final HtmlReadActivity activity;
}
