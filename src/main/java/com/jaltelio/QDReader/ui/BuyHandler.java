/*
 * UI-thread handler for the buy screen. A what-1 message with an object stores it as extraData,
 * has BuyActivity process it, and then shows the unit popup; without an object it shows a network
 * error.
 */
package com.jaltelio.QDReader.ui;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class BuyHandler extends Handler {
    final BuyActivity activity;

    BuyHandler(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg != null && msg.obj != null) {
                    // extraData must be set first, because handleResponse receives only the
                    // activity.
                    activity.extraData = (JSONObject) msg.obj;
                    BuyActivity.handleResponse(activity);
                    activity.showUnitPopup();
                    break;
                } else {
                    activity.showMessage("网络连接失败,请检查网络", false);
                    break;
                }
            default:
                break;
        }
    }
}
