/*
 * Removes the selected books from the shelf off the UI thread. It collects the `BookRecord` at
 * each index in `selectedIndexes` of the object returned by `DeleteConfirmListener.access$0`,
 * passes them to `BookShelfHelper.removeBookEntries`, then sends empty message 0 to `handler4`.
 */
package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;

import java.util.ArrayList;

final class LoadBatchBooksTask
    implements Runnable
{
    LoadBatchBooksTask(DeleteConfirmListener batchdeletelistener)
    {
        listener = batchdeletelistener;
    }

    @Override
    public final void run()
    {
        ArrayList arraylist = new ArrayList();
        // Each selected index must be a valid position in `bookList`.
        for(int i = 0; i < DeleteConfirmListener.access$0(listener).selectedIndexes.size(); i++)
            arraylist.add((BookRecord)DeleteConfirmListener.access$0(listener).bookList.get(((Integer)DeleteConfirmListener.access$0(listener).selectedIndexes.get(i)).intValue()));

        BookShelfHelper.removeBookEntries(arraylist, DeleteConfirmListener.access$0(listener).getDataStore());
        DeleteConfirmListener.access$0(listener).handler4.sendEmptyMessage(0);
    }

    final DeleteConfirmListener listener;
}
