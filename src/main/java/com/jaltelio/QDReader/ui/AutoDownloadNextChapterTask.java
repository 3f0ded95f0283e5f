/*
 * Background job that reloads the chapter list of the activity's current book and reports the
 * result to the activity's UI handler. A result of 0 posts the bare message 4, which
 * ReadActivityHandler answers by applying new settings. Results -1, -2 and -3 are forwarded as
 * message 7 with the code in arg1, where the handler asks for login or shows a failure toast.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class AutoDownloadNextChapterTask implements Runnable {
    final TextReadActivity activity;

    AutoDownloadNextChapterTask(TextReadActivity textreadactivity) {
        activity = textreadactivity;
    }

    @Override
    public final void run() {
        // Any result other than 0, -1, -2 or -3 falls through every branch and posts nothing, so
        // the UI never hears of it.
        int result = BookShelfHelper.loadChapterList(activity.bookRecord.qdBookId, activity.application, activity.getDataStore(), false);
        if (result == 0) {
            activity.uiHandler.sendEmptyMessage(4);
        } else if (result == -1) {
            Message message = new Message();
            message.what = 7;
            message.arg1 = -1;
            activity.uiHandler.sendMessage(message);
        } else if (result == -2) {
            Message message = new Message();
            message.what = 7;
            message.arg1 = -2;
            activity.uiHandler.sendMessage(message);
        } else if (result == -3) {
            Message message = new Message();
            message.what = 7;
            message.arg1 = -3;
            activity.uiHandler.sendMessage(message);
        }
    }
}
