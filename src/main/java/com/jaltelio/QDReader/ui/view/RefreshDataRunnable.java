/*
 * Loads the reviews page at host.pageIndex for host.bookId and posts it to host.handler as code 1
 * without arg1. The handler therefore appends the page to host.comments, or builds a new array if
 * that is null.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class RefreshDataRunnable
	implements Runnable
{

	RefreshDataRunnable(BookForumView bookForumView)
	{
		host = bookForumView;
	}

	@Override
	public final void run()
	{
		JSONObject result = host.forumApi.getReviews(host.bookId, host.pageIndex);
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		host.handler.sendMessage(message);
	}

	final BookForumView host;
}
