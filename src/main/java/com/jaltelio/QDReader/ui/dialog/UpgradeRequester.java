/*
 * Background task that sends the VIP upgrade request (action u) and posts the response to the
 * view's handler as message what 1, which keeps it apart from the info fetch's what 2.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.os.Message;

import org.json.JSONObject;

/**
 * 升级线程
 */
final class UpgradeRequester implements Runnable {
    final VipUpgradeView view;

    UpgradeRequester(VipUpgradeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        JSONObject responseJson = this.view.loginController.fetchJson("http://api.bookstore.example/api/VipUpgrade.ashx?a=u");
        Message msg = new Message();
        msg.what = 1;
        msg.obj = responseJson;
        view.handler.sendMessage(msg);
    }
}
