/*
 * Moves every selected book into the category the user taps in a dialog. The tapped position picks
 * an entry from the list given at construction, and that entry's id is written into each selected
 * book. Each book is saved through the activity's data store. The dialog is then dismissed, and a
 * follow-up runnable is scheduled on the activity's handler.
 */
package com.jaltelio.QDReader.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.util.DialogUtil;

import java.util.ArrayList;

/**
 * Click listener for category selection in BatchBookActivity.
 */
final class BatchBookDialogClickListener implements DialogInterface.OnClickListener {
    final BatchBookActivity activity;
    private final ArrayList books;

    BatchBookDialogClickListener(BatchBookActivity activity, ArrayList books) {
        this.activity = activity;
        this.books = books;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // `which` is the tapped row, so it must be a valid index into this list, whose entries are
        // cast to GroupEntity.
        GroupEntity group = (GroupEntity) this.books.get(which);

        for (int j = 0; j < this.activity.selectedIndexes.size(); j++) {
            // selectedIndexes holds Integer positions into bookList, so each selected position
            // resolves to the book record that gets updated and saved.
            BookRecord book = (BookRecord) this.activity.bookList.get((Integer) this.activity.selectedIndexes.get(j));
            book.categoryId = group.id;
            this.activity.getDataStore().updateBook(book);
        }

        DialogUtil.dismissDialog(dialog);
        // The follow-up runs 500 ms after the dialog is dismissed, not straight away.
        this.activity.handler4.postDelayed(new BatchBookFinishRunnable(this), 500L);
    }

    static BatchBookActivity getActivity(BatchBookDialogClickListener o) {
        return o.activity;
    }
}
