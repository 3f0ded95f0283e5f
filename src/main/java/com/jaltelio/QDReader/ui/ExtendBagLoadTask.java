/*
 * Fetches bag info through the activity's presenter and passes the result, which may be null, to
 * the activity's handler as a what 1 message.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

final class ExtendBagLoadTask implements Runnable {
	
	ExtendBagLoadTask(ExtendBagActivity activity)
	{
		this.activity=activity;
	}
	
	final ExtendBagActivity activity;
    
	public final void run() {
		JSONObject result = activity.extendBagPresenter.fetchBagInfo();
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		ExtendBagActivity.getHandler(activity).sendMessage(msg);
	}
}
