/*
 * Moves all of the owner's selected books into the category tapped in a dialog. It dismisses the
 * dialog, writes the picked GroupEntity's id into each book, saves them together, ends move mode
 * and reloads the shelf.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.util.DialogUtil;

import java.util.ArrayList;

final class ItemPickListener implements DialogInterface.OnClickListener {
    ItemPickListener(BooksViewLayout parent, ArrayList<?> items) {
        this.owner = parent;
        this.items = items;
    }

    private final ArrayList<?> items;
    final BooksViewLayout owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtil.dismissDialog(dialog);
        GroupEntity group = (GroupEntity) ItemPickListener.this.items.get(which);
        // Only categoryId is set here, for each book regardless of fileType or shelf kind.
        // ChangeCategoryListener may write categoryType instead.
        for (int n = 0; n < ItemPickListener.this.owner.selectedBooks.size(); ++n) {
            BookRecord book = (BookRecord) ItemPickListener.this.owner.selectedBooks.get(n);
            book.categoryId = group.id;
        }
        // All books are saved in one updateBooks call before move mode ends and the shelf reloads.
        ItemPickListener.this.owner.hostActivity.getDataStore().updateBooks(owner.selectedBooks);
        ItemPickListener.this.owner.hostActivity.endMoveMode();
        ItemPickListener.this.owner.hostActivity.loadBooks();
    }
}
