/*
 * Background job that fetches the book's last-page info JSON for the owning LastPageView and posts
 * it to that view's handler as message code 1. PageInfoHandler treats a null object as a network
 * failure.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class LastPageInfoTask implements Runnable {
    final LastPageView owner;

    LastPageInfoTask(LastPageView lastPageView) {
        this.owner = lastPageView;
    }

    @Override
    public final void run() {
        JSONObject jsonobject = owner.bookInfoLoader.fetchJson("http://api.reader.example/BookStoreAPI/GetLastPageInfo.ashx?bookid=" + this.owner.bookId, "UTF-8");
        String logText = "json=" + jsonobject;
        Message msg1 = new Message();
        msg1.what = 1;
        msg1.obj = jsonobject;
        this.owner.handler.sendMessage(msg1);
    }
}
