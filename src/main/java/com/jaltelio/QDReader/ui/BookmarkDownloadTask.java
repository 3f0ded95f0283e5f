/*
 * Background job that syncs the current book's bookmark status by its id and hands the result to
 * the UI handler as message 8 with arg1 1.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class BookmarkDownloadTask implements Runnable {
    final TextReadActivity activity;

    BookmarkDownloadTask(TextReadActivity textreadactivity) {
        activity = textreadactivity;
    }

    @Override
    public final void run() {
        int index = BookShelfHelper.syncBookStatusById(activity.application, activity.bookRecord.qdBookId);
        Message message = new Message();
        message.what = 8;
        message.arg1 = 1;
        // ReadActivityHandler reads arg2 as -1 for login needed, -2 for network failure, 0 for no
        // bookmark, and any other value as a position to jump to.
        message.arg2 = index;
        activity.uiHandler.sendMessage(message);
    }
}
