package com.jaltelio.QDReader.cpa;

import android.os.Message;

import org.json.JSONObject;

final class BalanceFetcher implements Runnable {
    private final CpaApiClient apiClient;
    final CpaManager manager;

    BalanceFetcher(CpaManager mng, CpaApiClient client) {
        manager = mng;
        apiClient = client;
    }

    public final void run() {
        JSONObject result = null;
        try {
            result = manager.request(apiClient.requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;

        CpaManager.getHandler(manager).sendMessage(msg);
    }
}
