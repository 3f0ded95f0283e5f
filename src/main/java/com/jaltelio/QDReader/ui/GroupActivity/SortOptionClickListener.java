package com.jaltelio.QDReader.ui.GroupActivity;

import android.content.DialogInterface;

import com.jaltelio.QDReader.DataAccess.DataRequestHelper;
import com.jaltelio.QDReader.util.DialogUtil;
import com.jaltelio.QDReader.ui.view.BooksViewLayout;

final class SortOptionClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final BooksViewActivity activity;
    private final String sortOptions[];

    SortOptionClickListener(BooksViewActivity booksviewactivity, String as[])
    {
        activity = booksviewactivity;
        sortOptions = as;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if (dialoginterface != null)
            DialogUtil.dismissDialog(dialoginterface);
        activity.sortField = sortOptions[i];
        DataRequestHelper.putSetting(activity.getDataStore(), "SettingSortField", activity.sortField);
        if (i == 2 || i == 3 || i == 4 || i == 5)
            activity.getDataStore().refreshBookPinyin();
        if (activity.bookListAdapter != null)
        {
            BooksViewLayout booksviewlayout = activity.bookListAdapter;
            booksviewlayout.doNothing();
        }
        activity.loadBooks();
    }
}
