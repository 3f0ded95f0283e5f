/*
 * Fetches the recharge-mode list over HTTP and hands the parsed JSON to the activity's handler as
 * message 1.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task for fetching recharge modes.
 */
final class FetchRechargeModesTask implements Runnable {
    final ChargeMainActivity activity;

    FetchRechargeModesTask(ChargeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The request blocks whichever thread calls run(), so this task is meant to be run off
            // the main thread.
            String response = NetworkUtil.httpGet(this.activity,
                    "http://api.reader.example/Recharge/RechargeModeList.ashx?from=2");
            JSONObject json = new JSONObject(response);
            Message msg = new Message();
            // The handler tells this result apart by what = 1, with the parsed JSONObject in obj.
            msg.what = 1;
            msg.obj = json;
            this.activity.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
