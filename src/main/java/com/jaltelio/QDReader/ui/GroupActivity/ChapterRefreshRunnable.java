package com.jaltelio.QDReader.ui.GroupActivity;

final class ChapterRefreshRunnable
    implements Runnable
{
    final BooksViewActivity activity;

    ChapterRefreshRunnable(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void run()
    {
        this.activity.showGuidePopupOne();
    }
}
