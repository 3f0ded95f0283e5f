/*
 * Pull-to-refresh handler for a BookStore_BookList. It fetches JSON from the owner's URL after
 * passing it through DbFileCopier.resolveUrl, resets the owner's page index to 1, and posts the
 * result to the owner's handler as message 1.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;
import com.jaltelio.QDReader.util.DbFileCopier;

import org.json.JSONObject;

final class BookListRefreshListener implements OnRefreshListener
{
	BookListRefreshListener(BookStore_BookList owner)
	{
		this.owner = owner;
	}

	final BookStore_BookList owner;

	@Override
	public final void onRefreshStart()
	{
	}

	@Override
	public final void onRefresh()
	{
		JSONObject json = owner.fetcher.fetchJson(
				DbFileCopier.resolveUrl(owner.url), "UTF-8");
		owner.pageIndex = 1;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = json;
		// arg1 set to 1 marks this message as a refresh; QueryUrlRunnable posts the same what
		// value but leaves arg1 at its default of 0.
		msg.arg1 = 1;
		owner.handler.sendMessage(msg);
	}

	@Override
	public final void onRefreshEnd()
	{
	}
}
