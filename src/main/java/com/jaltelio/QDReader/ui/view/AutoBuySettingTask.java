/*
 * Background job that asks ChapterApi to flip the book's auto-buy flag and posts the server's JSON
 * reply to the owner's handler as message code 3. It reads autoBuyState but leaves it unchanged;
 * PageInfoHandler updates it only after a successful reply.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;

import org.json.JSONObject;

import com.jaltelio.QDReader.net.ChapterApi;

final class AutoBuySettingTask implements Runnable {
    final LastPageView owner;

    AutoBuySettingTask(LastPageView lastPageView) {
        this.owner = lastPageView;
    }

    @Override
    public final void run() {
        ChapterApi chapterapi = new ChapterApi(this.owner.activity.application, this.owner.bookId);
        int k = owner.autoBuyState;
        // Request the opposite of the current auto-buy state
        int newState;
        // Any state other than 0 counts as on, so the request sends 0.
        if (k == 0)
            newState = 1;
        else
            newState = 0;
        JSONObject jsonobject = chapterapi.setAutoBuy(this.owner.bookId, newState);
        Message msg3 = new Message();
        msg3.what = 3;
        msg3.obj = jsonobject;
        this.owner.handler.sendMessage(msg3);
    }
}
