package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;

import java.util.ArrayList;

final class LoadBatchBooksTask
    implements Runnable
{
    LoadBatchBooksTask(BatchDeleteListener batchdeletelistener)
    {
        listener = batchdeletelistener;
    }

    @Override
    public final void run()
    {
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < BatchDeleteListener.getActivity(listener).selectedBooks.size(); i++)
            arraylist.add((BookRecord)BatchDeleteListener.getActivity(listener).loadingLayout.get(((Integer)BatchDeleteListener.getActivity(listener).selectedBooks.get(i)).intValue()));

        BookShelfHelper.removeBookEntries(arraylist, BatchDeleteListener.getActivity(listener).getBookShelfHelper());
        BatchDeleteListener.getActivity(listener).handler.sendEmptyMessage(0);
    }

    final BatchDeleteListener listener;
}
