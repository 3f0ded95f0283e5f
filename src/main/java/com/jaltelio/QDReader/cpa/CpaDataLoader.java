package com.jaltelio.QDReader.cpa;

import android.os.Message;


import org.json.JSONObject;

final class CpaDataLoader implements Runnable {
    final CPAActivity activity;

    CpaDataLoader(CPAActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        CpaRequest cpaRequest = new CpaRequest(activity);
        JSONObject res = cpaRequest.request();
        Message msg = new Message();
        msg.what = 1;
        msg.obj = res;
        CPAActivity.getHandler(activity).sendMessage(msg);
    }
}
