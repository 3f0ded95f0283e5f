/*
 * Fetches one page of user favor data over HTTP for ShakeActivity, parses it as JSON, stores it on
 * the activity and posts it to the activity's handler.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class FavorFetchTask implements Runnable {
	final ShakeActivity activity;

	FavorFetchTask(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The count is incremented before the URL is built, so the new value is the pageIndex; for
		// example, shakeHits 2 requests page 3. A failed fetch still advances it.
		activity.shakeHits++;
		final String url = "http://api.reader.example/BookStoreAPI/GetUserFavorNew.ashx?pageSize=" + activity.sensorDelay
				+ "&pageIndex=" + activity.shakeHits;
		final String data = NetworkUtil.httpGet(activity, url);
		// A null response, or a body that fails to parse, sends no message, so the handler sees
		// nothing for this run.
		if (data != null) {
			try {
				activity.shakeResultJson = new JSONObject(data);
				final Message msg = new Message();
				// The handler tells this result apart by what == 1 and reads the parsed JSONObject
				// from obj.
				msg.what = 1;
				msg.obj = activity.shakeResultJson;
				activity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
