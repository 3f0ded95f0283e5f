/*
 * Fetches the JSON response from the info URL and posts it to the activity's handler as message 1,
 * which RechargeHandler passes to parseRechargeInfo unless it is null.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

final class RechargeRequestTask implements Runnable {
    final GameRechargeActivity activity;

    RechargeRequestTask(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void run() {
        JSONObject result = this.activity.networkHelper.requestJson(GameRechargeActivity.buildInfoUrl(this.activity), "UTF-8");
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        GameRechargeActivity.getHandler(this.activity).sendMessage(message);
    }
}
