package com.jaltelio.QDReader.ui.GroupActivity;

final class ViewRefreshRunnable
    implements Runnable
{
    final BooksViewActivity activity;

    ViewRefreshRunnable(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void run()
    {
        this.activity.showGuidePopupFour();
    }
}
