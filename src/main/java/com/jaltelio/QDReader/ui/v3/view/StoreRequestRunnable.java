/*
 * Fetches store JSON from the owner's requestUrl through its dataLoader and posts it, possibly
 * null, to the owner's handler as message 0.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import org.json.JSONObject;

final class StoreRequestRunnable implements Runnable {

    StoreRequestRunnable(RecommendView recommendview) {
        owner = recommendview;
    }

    @Override
    public final void run() {
        JSONObject response = owner.dataLoader.requestJson(owner.requestUrl, "UTF-8");
        Message m = new Message();
        m.what = 0;
        m.obj = response;
        owner.handler.sendMessage(m);
    }

    final RecommendView owner;
}
