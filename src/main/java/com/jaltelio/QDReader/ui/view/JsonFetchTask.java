/*
 * Fetches JSON from the panel's url as UTF-8 and sends it to the panel's handler in a message with
 * what 0, to be handled on that handler's thread.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class JsonFetchTask implements Runnable {
	final RewardView panel;
	
	JsonFetchTask(RewardView panel) {
		this.panel = panel;
	}
	
	@Override
	public final void run() {
        JSONObject jsonObject = panel.jsonFetcher.fetchJson(panel.url, "UTF-8");
        Message message = new Message();
        message.what = 0;
        message.obj = jsonObject;
        panel.handler.sendMessage(message);
    }
}
