/*
 * Background task that fetches the buy unit for the activity's current chapter through ChapterApi.
 * It posts the JSON result to the activity's handler as a what-1 message.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import org.json.JSONObject;

final class BuyChapterLoadTask implements Runnable {
    /**
     * Used only to reach the activity's application, bookId, chapterId and handler.
     */
    final BuyChapterStartRunnable runnable;

    BuyChapterLoadTask(BuyChapterStartRunnable startRunnable) {
        this.runnable = startRunnable;
    }

    @Override
    public final void run() {
        ChapterApi chapterApi = new ChapterApi(runnable.activity.application, runnable.activity.bookId);
        JSONObject result = chapterApi.getBuyUnit(runnable.activity.chapterId);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        BuyChapterActivity.getHandler(runnable.activity).sendMessage(message);
    }
}
