/*
 * Deletes the owner's selected books in the background. It removes the shelf entries of every
 * selected book, optionally deletes their files, then posts message 14 to the owner's handler to
 * report that it is done.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.BookShelfHelper;

import java.io.File;
import java.util.ArrayList;

final class DeleteFilesTask implements Runnable {
    DeleteFilesTask(DeleteConfirmListener2 parent, boolean bl) {
        this.owner = parent;
        this.deleteFiles = bl;
    }

    private final boolean deleteFiles;
    final DeleteConfirmListener2 owner;

    @Override
    public final void run() {
        ArrayList<BookRecord> deletedList = new ArrayList<BookRecord>();
        // Every selected book goes into deletedList, whether or not its file is deleted, so all of
        // them leave the shelf.
        for (int n = 0; n < DeleteConfirmListener2.getOwner(DeleteFilesTask.this.owner).selectedBooks.size(); ++n) {
            BookRecord book = (BookRecord) DeleteConfirmListener2.getOwner(DeleteFilesTask.this.owner).selectedBooks
                    .get(n);

            deletedList.add(book);

            // A file is deleted only when deleteFiles is true and the book's fileType is not "qd"
            // in any letter case. For example, with the box checked a "txt" book loses its file
            // while a "QD" book keeps it.
            if (!DeleteFilesTask.this.deleteFiles || book.fileType.equalsIgnoreCase("qd")) {
                continue;
            }
            File file = new File(book.filePath);
            try {
                file.delete();
            } catch (Exception e) {
                // A failure on one file is printed and the loop goes on to the next book.
                e.printStackTrace();
            }
        }
        // The shelf entries are removed in one call after the loop, using the host activity's data
        // store.
        BookShelfHelper.removeBookEntries(deletedList,
                DeleteConfirmListener2.getOwner(DeleteFilesTask.this.owner).hostActivity.getDataStore());
        DeleteConfirmListener2.getOwner(DeleteFilesTask.this.owner).handler.sendEmptyMessage(14);
    }
}
