/*
 * Background job that fetches the book's auto-buy info as JSON for the owning LastPageView and
 * posts it to that view's handler as message code 2, which PageInfoHandler stores in userSettings.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

final class AutoBuyInfoTask implements Runnable {

    final LastPageView owner;

    AutoBuyInfoTask(LastPageView lastPageView) {
        super();

        owner = lastPageView;
    }

    @Override
    public final void run() {
        JSONObject jsonobject = owner.bookInfoLoader.fetchJson("http://api.reader.example/api/GetAutoBuy.ashx?a=b&bookid=" + owner.bookId, "UTF-8");
        Message msg = new Message();
        msg.what = 2;
        msg.obj = jsonobject;
        owner.handler.sendMessage(msg);
    }
}
