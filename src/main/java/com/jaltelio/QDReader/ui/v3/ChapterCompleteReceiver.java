/*
 * Listens for chapter-complete broadcasts about the book the activity shows. It copies the
 * downloaded flag and expiry time from the broadcast chapter into the matching entry of the
 * activity's chapter map, then tells the reader view whether the download succeeded. Broadcasts
 * with another action or another book id are ignored.
 */
package com.jaltelio.QDReader.ui.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.model.ChapterItem;

final class ChapterCompleteReceiver extends BroadcastReceiver {
    final TextReadActivity activity;

    ChapterCompleteReceiver(TextReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent paramIntent) {
        if ("com.jaltelio.QDReader.ACTION_CHAPTER_COMPLETE".equals(paramIntent.getAction())) {
            // A missing QDBookId extra reads as 0, so it matches only when the open book's id is
            // also 0.
            if (paramIntent.getIntExtra("QDBookId", 0) == this.activity.bookInfo.qdBookId) {
                ChapterItem localChapterItem = (ChapterItem) paramIntent.getParcelableExtra("Chapter");
                String str = "ACTION_CHAPTER_COMPLETE:" + localChapterItem.chapterName;
                // A null map or a chapter id absent from it falls through without updating
                // anything or notifying the reader view.
                if ((this.activity.chapterMap != null) && (this.activity.chapterMap.containsKey(localChapterItem.chapterId))) {
                    ChapterItem localChapterItem2 = (ChapterItem) this.activity.chapterMap.get(localChapterItem.chapterId);
                    localChapterItem2.isDownloaded = localChapterItem.isDownloaded;
                    localChapterItem2.expiredTime = localChapterItem.expiredTime;
                    boolean bool = paramIntent.getBooleanExtra("IsSucess", false);
                    this.activity.readerView.onChapterDownloaded(localChapterItem, bool);
                    return;
                }
                String str2 = "ACTION_CHAPTER_COMPLETE:" + localChapterItem.chapterName + "，这个章节在字典里没有";
            }
        }
    }
}
