package com.jaltelio.QDReader.ui.GroupActivity;

final class DelayedRefreshRunnable
    implements Runnable
{
    final BooksViewActivity activity;

    DelayedRefreshRunnable(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void run()
    {
        this.activity.showGuidePopupThree();
    }
}
