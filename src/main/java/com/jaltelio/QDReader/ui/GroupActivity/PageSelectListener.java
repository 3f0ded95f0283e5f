package com.jaltelio.QDReader.ui.GroupActivity;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.view.PageSelectedListener;

final class PageSelectListener
    implements PageSelectedListener
{
    final BooksViewActivity activity;

    PageSelectListener(BooksViewActivity booksviewactivity)
    {
        this.activity = booksviewactivity;
    }

    public final void onPageChanged(int i)
    {
        if (activity.loginHelper.isLoggedIn())
            activity.titleText.setText(((GroupEntity)activity.shelfBooks.get(i)).name);
        else
        if (activity.booksViewScreen == 0)
            activity.titleText.setText(((GroupEntity)activity.defaultBooks.get(i)).name);
        else
            activity.titleText.setText(((GroupEntity)activity.localBooks.get(i)).name);
        activity.pendingIndex = i;
    }
}
