/*
 * Forwards loaded site-type JSON to the activity's handler19 as a what 0 message, so that the
 * handler processes it on its own thread.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.ui.v3.view.DataCallback;

import org.json.JSONObject;

final class SiteTypeResultCallback implements DataCallback {
	final BookStore_SiteType_Activity activity;

	 SiteTypeResultCallback(BookStore_SiteType_Activity paramBookStore_SiteType_Activity)
		{
			this.activity = paramBookStore_SiteType_Activity;
		}

		@Override
		public final void onDataLoaded(JSONObject paramJSONObject)
		{
			Message localMessage = new Message();
			localMessage.what = 0;
			localMessage.obj = paramJSONObject;
			this.activity.handler19.sendMessage(localMessage);
		}
}
