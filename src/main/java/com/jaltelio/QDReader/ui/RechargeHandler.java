/*
 * Receives the JSON results of the two recharge requests. Code 1 from RechargeRequestTask goes to
 * parseRechargeInfo, and code 2 from ExchangeRequestTask goes to handlePayResult.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class RechargeHandler extends Handler {
    final GameRechargeActivity activity;

    RechargeHandler(GameRechargeActivity gameRechargeActivity) {
        this.activity = gameRechargeActivity;
    }

    public final void handleMessage(Message message) {
        JSONObject result;
        switch (message.what) {
            case 1:
                // 8 is View.GONE. The loading bar is hidden even when the request returned null,
                // so a failed request changes nothing else on screen.
                GameRechargeActivity.getLoadingBar(this.activity).setVisibility(8);
                result = (JSONObject) message.obj;
                if (result != null) {
                    GameRechargeActivity.parseRechargeInfo(this.activity, result);
                    return;
                }
                return;
            case 2:
                GameRechargeActivity.getLoadingBar(this.activity).setVisibility(8);
                result = (JSONObject) message.obj;
                if (result != null) {
                    GameRechargeActivity.handlePayResult(this.activity, result);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
