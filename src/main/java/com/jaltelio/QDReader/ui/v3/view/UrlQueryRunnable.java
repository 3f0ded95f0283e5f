/*
 * Fetches BookListPage data for one query by appending queryName=queryValue to requestUrl. It
 * posts the JSON to the owner's handler as message 1 with arg1 left at 0, so ChapterLoadHandler
 * appends rather than replaces.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class UrlQueryRunnable implements Runnable {

	UrlQueryRunnable(BookListPage containpage) {
		owner = containpage;
	}

	@Override
	public final void run() {
		String requestParam = null;
		// The separator is "&" when the URL has a "?" after its first character, else "?"; e.g.
		// "list?a=1" becomes "list?a=1&k=v".
		if (owner.requestUrl.indexOf("?") > 0) {
			requestParam = (new StringBuilder()).append("&").append(owner.queryName).append("=").append(owner.queryValue).toString();
		} else {
			requestParam = (new StringBuilder()).append("?").append(owner.queryName).append("=").append(owner.queryValue).toString();
		}
		JSONObject chapListJson = owner.networkHelper.requestJson(
				(new StringBuilder()).append(owner.requestUrl).append(requestParam).toString(), "UTF-8");
		Log.e("strUrl + queryString", (new StringBuilder()).append(owner.requestUrl).append(requestParam).toString());
		Message t = new Message();
		t.what = 1;
		t.obj = chapListJson;
		owner.handler.sendMessage(t);
	}

	final BookListPage owner;
}
