/*
 * Reacts to the list's refresh gesture by reloading reviews from page 1. It posts the result to
 * host.handler with arg1 set to 3, which makes the handler replace the list instead of appending.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

import org.json.JSONObject;

final class LoadMoreListener
	implements OnRefreshListener
{
	final BookForumView host;

	LoadMoreListener(BookForumView host)
	{
		this.host = host;
	}

	/**
	 * Only onRefresh does work; the start and end callbacks are left empty.
	 */
	@Override
	public final void onRefreshStart()
	{
	}

	@Override
	public final void onRefreshEnd()
	{
	}

	@Override
	public final void onRefresh()
	{
		host.pageIndex = 1;
		JSONObject result = host.forumApi.getReviews(host.bookId, host.pageIndex);
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		message.arg1 = 3;
		host.handler.sendMessage(message);
	}
}
