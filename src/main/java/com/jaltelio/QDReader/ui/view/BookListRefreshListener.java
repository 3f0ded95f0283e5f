package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import com.jaltelio.QDReader.ui.widget.RefreshListView;
import com.jaltelio.QDReader.util.UrlHelper;

import org.json.JSONObject;

final class BookListRefreshListener implements RefreshListView.OnRefreshListener
{
	BookListRefreshListener(BookStore_BookList owner)
	{
		this.owner = owner;
	}

	final BookStore_BookList owner;

	@Override
	public final void onRefresh()
	{
	}

	@Override
	public final void onLoadMore()
	{
		JSONObject json = owner.fetcher.fetchJson(
				UrlHelper.buildUrl(owner.url), "UTF-8");
		owner.pageIndex = 1;
		Message msg = new Message();
		msg.what = 1;
		msg.obj = json;
		msg.arg1 = 1;
		owner.handler.sendMessage(msg);
	}

	@Override
	public final void onScrollEnd()
	{
	}
}
