package com.jaltelio.QDReader.ui;

import android.content.Intent;

import com.jaltelio.QDReader.model.ChapterItem;

final class ReadBuyChapterCallback implements BuyRefreshCallback {
    final TextReadActivity activity;
    private final int bookId;
    private final ChapterItem chapter;
    private final int chapterIndex;

    ReadBuyChapterCallback(TextReadActivity textreadactivity, int bookId, ChapterItem chapter, int chapterIndex) {
        activity = textreadactivity;
        this.bookId = bookId;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public final void refresh() {
        Intent intent = new Intent();
        intent.putExtra("QDBookId", bookId);
        intent.putExtra("ChapterId", chapter.chapterId);
        intent.putExtra("ChapterIndex", chapterIndex);
        intent.setClass(activity, BuyActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
