/*
 * Background task that GETs the activity's charge URL, parses the reply as JSON and posts it to
 * the activity's handler as message 2, where the SMS number, body and description are read.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchDescriptionTask implements Runnable {
    final UnicomCdmaMessageChargeActivity activity;

    FetchDescriptionTask(UnicomCdmaMessageChargeActivity paramUnicomMessageChargeActivity) {
        this.activity = paramUnicomMessageChargeActivity;
    }

    @Override
    public final void run() {
        String str = com.jaltelio.QDReader.net.NetworkUtil.httpGet(this.activity, this.activity.chargeUrl);
        try {
            // Invalid JSON is only printed, and no message is posted to the handler.
            JSONObject localJSONObject = new JSONObject(str);
            Message localMessage = new Message();
            localMessage.what = 2;
            localMessage.obj = localJSONObject;
            this.activity.handler.sendMessage(localMessage);
            return;
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
