/*
 * Background task that requests praise info for the holder's book and chapter ids. It posts
 * whatever fetchJson returns as a what 1 message to the holder's greatInfoHandler, so the UI work
 * runs on that handler's thread.
 */
package com.jaltelio.QDReader.ui.dialog;

import android.os.Message;

import org.json.JSONObject;

/**
 * 得到赞英雄榜信息线程
 */
final class PraiseInfoFetcher implements Runnable {
    final LoginCallback holder;

    PraiseInfoFetcher(LoginCallback dialogHolder) {
        this.holder = dialogHolder;
    }

    @Override
    public final void run() {
        String url = "http://api.bookstore.example/BookStoreAPI/GetPraiseChapterInfo.ashx?bid=" + this.holder.bookId + "&cid="
                + this.holder.chapterId;
        JSONObject responseJson = this.holder.jsonFetcher.fetchJson(url);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = responseJson;
        this.holder.greatInfoHandler.sendMessage(msg);
    }
}
