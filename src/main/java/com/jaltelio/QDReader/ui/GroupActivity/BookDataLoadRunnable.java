package com.jaltelio.QDReader.ui.GroupActivity;

import com.jaltelio.QDReader.model.BookShelfHelper;

final class BookDataLoadRunnable
    implements Runnable
{
    final BooksViewActivity activity;

    BookDataLoadRunnable(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void run()
    {
        BookShelfHelper.syncBookShelf();
        this.activity.uiHandler.sendEmptyMessage(0);
    }
}
