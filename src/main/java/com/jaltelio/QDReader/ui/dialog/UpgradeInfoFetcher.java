/*
 * Background task that fetches the VIP upgrade info (action g) and posts the result to the view's
 * handler as message what 2, which keeps it apart from the upgrade request's what 1.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.os.Message;

import org.json.JSONObject;

/**
 * 获取升级信息
 */
final class UpgradeInfoFetcher implements Runnable {
    final VipUpgradeView view;

    UpgradeInfoFetcher(VipUpgradeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        JSONObject responseJson = view.loginController.fetchJson("http://api.bookstore.example/api/VipUpgrade.ashx?a=g");
        Message msg = new Message();
        msg.what = 2;
        msg.obj = responseJson;
        view.handler.sendMessage(msg);
    }
}
