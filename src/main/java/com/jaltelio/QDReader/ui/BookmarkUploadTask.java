/*
 * Background job that syncs the book's status for one chapter, using its id and VIP flag, and
 * reports the result to the UI handler as message 8 with arg1 0.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;
import com.jaltelio.QDReader.model.ChapterItem;

final class BookmarkUploadTask implements Runnable {
    final TextReadActivity activity;
    private final ChapterItem chapter;

    BookmarkUploadTask(TextReadActivity textreadactivity, ChapterItem chapetritem) {
        activity = textreadactivity;
        chapter = chapetritem;
    }

    @Override
    public final void run() {
        int status = BookShelfHelper.syncBookStatus(activity.application, activity.bookRecord.qdBookId, chapter.chapterId, chapter.isVip);
        Message message = new Message();
        message.what = 8;
        message.arg1 = 0;
        // The handler reads -1 as login needed and -2 as network failure; every other value counts
        // as a completed upload.
        message.arg2 = status;
        activity.uiHandler.sendMessage(message);
    }
}
