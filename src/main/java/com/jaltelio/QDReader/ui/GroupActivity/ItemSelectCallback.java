package com.jaltelio.QDReader.ui.GroupActivity;

import com.jaltelio.QDReader.model.GroupEntity;

final class ItemSelectCallback
    implements LoadCallback
{
    final BooksViewActivity activity;
    private final GroupEntity item;

    ItemSelectCallback(BooksViewActivity booksviewactivity, GroupEntity groupentity)
    {
        this.activity = booksviewactivity;
        this.item = groupentity;
    }

    public final void onFinished()
    {
        BooksViewActivity.openBookItem(this.activity, this.item);
    }
}
