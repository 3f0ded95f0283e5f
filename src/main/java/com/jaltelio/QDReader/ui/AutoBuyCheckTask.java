/*
 * Background job that turns off auto-buy for each book the user ticked, sending one
 * ChapterApi.setAutoBuy request with flag 0 per book. It reports to the activity's handler with a
 * what-2 message whose arg1 is 0 when every request succeeded and -1 at the first failure.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class AutoBuyCheckTask implements Runnable {
    final AutoBuyActivity activity;

    AutoBuyCheckTask(AutoBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChapterApi chapterApi = new ChapterApi(activity.application, 0);
        // One Message is built for all exit paths, and each path sends it exactly once before
        // returning.
        Message message = new Message();
        message.what = 2;
        // selectedBooks holds list positions that index into bookArray. Books handled before a
        // failure keep their change, because the loop does not undo them.
        for (int i = 0; i < activity.selectedBooks.size(); i++) {
            int bookIndex = (Integer) activity.selectedBooks.get(i);
            try {
                JSONObject book = activity.bookArray.getJSONObject(bookIndex);
                JSONObject result = chapterApi.setAutoBuy(book.getInt("BookId"), 0);
                // Any negative Result counts as a failure; for example, Result -2 on the second
                // book sends arg1 -1 and skips the rest.
                if (result.getInt("Result") < 0) {
                    message.arg1 = -1;
                    activity.handler.sendMessage(message);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.arg1 = -1;
                activity.handler.sendMessage(message);
                return;
            }
        }
        message.arg1 = 0;
        activity.handler.sendMessage(message);
    }
}
