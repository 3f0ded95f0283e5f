/*
 * Buys a set of VIP chapters for one book and posts message 1000013 with the outcome to the
 * adapter's handler. The first id in the comma-separated list is sent as the main chapter,
 * together with the fixed arguments 3 and 0 and the full id list.
 */
package com.jaltelio.QDReader.ui.chapter;

import android.os.Message;

import com.jaltelio.QDReader.net.ChapterApi;

import java.util.ArrayList;

import org.json.JSONObject;

final class ChapterInfoTask implements Runnable {
    final BookShelfAdapter host;
    private final String chapterIds;
    private final int bookId;
    private final ArrayList items;

    ChapterInfoTask(BookShelfAdapter host, String chapterIds, int bookId, ArrayList items) {
        this.host = host;
        this.chapterIds = chapterIds;
        this.bookId = bookId;
        this.items = items;
    }

    @Override
    public final void run() {
        int chapterId;
        // Takes the first id, so "7,8,9" gives 7, and a single "7" also gives 7.
        if (this.chapterIds.indexOf(",") >= 0) {
            chapterId = Integer.valueOf(this.chapterIds.substring(0, this.chapterIds.indexOf(","))).intValue();
        } else {
            chapterId = Integer.valueOf(this.chapterIds).intValue();
        }
        JSONObject json = new ChapterApi(this.host.activity.application, this.bookId).buyVipChapter(chapterId, 3, 0, this.chapterIds);
        Message message = new Message();
        message.what = 1000013;
        // A null reply is treated as a network failure: arg1 is -1 and obj holds a fixed error
        // text.
        if (json == null) {
            message.arg1 = -1;
            message.obj = "访问网络失败,请检查网络";
        } else {
            try {
                message.arg1 = json.getInt("Result");
                message.arg2 = this.bookId;
                // A positive Result puts the chapter items in obj, and any other value puts the
                // server's Message string there. The handler must therefore check arg1 before
                // casting obj.
                if (message.arg1 > 0) {
                    message.obj = this.items;
                } else {
                    message.obj = json.getString("Message");
                }
            } catch (Exception e) {
                // A missing or mistyped field is reported the same way as a network failure,
                // though arg2 may already hold the book id.
                e.printStackTrace();
                message.arg1 = -1;
                message.obj = "访问网络失败,请检查网络";
            }
        }
        BookShelfAdapter.getHandler(this.host).sendMessage(message);
    }
}
