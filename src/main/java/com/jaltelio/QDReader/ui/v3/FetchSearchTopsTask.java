/*
 * A job that fetches the search-tops JSON as UTF-8 and sends it to the search activity's handler
 * as a message with what set to 1. The label handler parses that message and treats a null object
 * as a failed load.
 */
package com.jaltelio.QDReader.ui.v3;

import android.os.Message;

import com.jaltelio.QDReader.net.VoteLogLoader;

import org.json.JSONObject;

final class FetchSearchTopsTask implements Runnable {
    final SearchMainActivity activity;

    FetchSearchTopsTask(SearchMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JSONObject result = new VoteLogLoader(activity).fetchJson("http://api.bookstore.example/BookStoreAPI/GetSearchTops.ashx", "UTF-8");
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        activity.handler.sendMessage(message);
    }
}
