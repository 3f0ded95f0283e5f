/*
 * Background job that fetches one chapter's text over the network and, on success, stores the text
 * and marks the chapter as downloaded through the activity's book file reader. Either way it posts
 * message 9 to the UI handler, with arg1 0 for success or -1 for failure and arg2 holding the
 * chapter index so the handler knows which chapter to open.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import com.jaltelio.QDReader.model.ChapterItem;

final class ChapterContentLoader implements Runnable {
    final TextReadActivity activity;
    private final int bookId;
    private final ChapterItem chapter;
    private final int chapterIndex;

    ChapterContentLoader(TextReadActivity textreadactivity, int bookId, ChapterItem chapter, int chapterIndex) {
        activity = textreadactivity;
        this.bookId = bookId;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public final void run() {
        String content = (new com.jaltelio.QDReader.net.ChapterApi(activity.application, bookId)).getChapterText(chapter.chapterId);
        // A null result and text that is only whitespace both count as failure, so nothing empty
        // is ever written.
        if (content != null && content.trim().length() > 0) {
            activity.bookFileReader.saveChapterContent(chapter.chapterId, content);
            // The downloaded flag is set and saved only after the content has been stored.
            chapter.isDownloaded = 1;
            activity.bookFileReader.saveChapter(chapter);
            Message message = new Message();
            message.what = 9;
            message.arg1 = 0;
            // The index, not the chapter id, is sent back because the handler passes it to
            // jumpToChapter.
            message.arg2 = chapterIndex;
            activity.uiHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 9;
            message.arg1 = -1;
            message.arg2 = chapterIndex;
            activity.uiHandler.sendMessage(message);
        }
    }
}
