/*
 * Fetches the JSON response from the pay URL and posts it to the activity's handler as message 2,
 * which RechargeHandler routes to handlePayResult. A null result is posted too and dropped there.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import org.json.JSONObject;

final class ExchangeRequestTask implements Runnable {
    final GameRechargeActivity activity;

    ExchangeRequestTask(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void run() {
        JSONObject result = this.activity.networkHelper.requestJson(GameRechargeActivity.buildPayUrl(this.activity), "UTF-8");
        Message message = new Message();
        message.what = 2;
        message.obj = result;
        GameRechargeActivity.getHandler(this.activity).sendMessage(message);
    }
}
