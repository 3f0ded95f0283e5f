package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChapterEventReceiver extends BroadcastReceiver
{
    final BooksViewActivity activity;

    ChapterEventReceiver(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if ("com.jaltelio.QDReader.ACTION_CHAPTER_COMPLETE".equals(s))
            this.activity.bookListAdapter.syncItemPosition(intent.getIntExtra("QDBookId", 0));
        else
        if ("com.jaltelio.QDReader.ACTION_BOOK_DOWNLOAD_COMPLETED".equals(s))
            this.activity.loadBooks();
    }
}
