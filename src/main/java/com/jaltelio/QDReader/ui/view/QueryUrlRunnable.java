/*
 * Loads one page of a BookStore_BookList. It appends the owner's page key and current page index
 * to the owner's URL, fetches JSON from it, logs the full URL, and posts the result to the owner's
 * handler as message 1 with arg1 left at 0. The page index is read here but not changed.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class QueryUrlRunnable implements Runnable
{
	QueryUrlRunnable(BookStore_BookList owner)
	{
		this.owner = owner;
	}
	
	final BookStore_BookList owner;

	@Override
	public final void run()
	{
		String queryString;
		// Uses & when the URL already contains a ? after its first character, and ? otherwise. For
		// example, url list?type=2, key page and index 3 give list?type=2&page=3.
		if (owner.url.indexOf("?") > 0)
			queryString = (new StringBuilder("&")).append(
					owner.pageKey).append("=").append(owner.pageIndex).toString();
		else
			queryString = (new StringBuilder("?")).append(
					owner.pageKey).append("=").append(owner.pageIndex).toString();

		// Unlike the refresh path, the URL is used as is, without DbFileCopier.resolveUrl.
		JSONObject json = owner.fetcher.fetchJson(
				(new StringBuilder(String.valueOf(owner.url))).append(
						queryString).toString(), "UTF-8");
		Log.e("strUrl + queryString",
				(new StringBuilder(String.valueOf(owner.url)))
						.append(queryString).toString());
		Message msg = new Message();
		msg.what = 1;
		msg.obj = json;
		owner.handler.sendMessage(msg);
	}
}
