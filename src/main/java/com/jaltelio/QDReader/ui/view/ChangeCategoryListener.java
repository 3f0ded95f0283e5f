/*
 * Handles the choice of a category in a dialog for one book. The tapped position picks a
 * GroupEntity from the list given at construction. Its id is written into the book, which is then
 * saved. The shelf is reloaded, the dialog is closed and a short toast is shown.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaltelio.QDReader.model.BookRecord;
import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.util.DialogUtil;

import java.util.ArrayList;

final class ChangeCategoryListener implements DialogInterface.OnClickListener {
    ChangeCategoryListener(BooksViewLayout parent, ArrayList<?> list, BookRecord record) {
        this.owner = parent;
        this.items = list;
        this.item = record;
    }

    private final ArrayList<?> items;
    private final BookRecord item;
    final BooksViewLayout owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position and must match the order of items as the dialog
        // listed them.
        GroupEntity select = (GroupEntity) ChangeCategoryListener.this.items.get(which);
        // On the new shelf the id goes to categoryType, otherwise to categoryId. For example, a
        // book whose fileType is "txt" on the new shelf gets both fields set, because of the check
        // below.
        if (owner.hostActivity.application.isNewShelf()) {
            item.categoryType = select.id;
        } else {
            item.categoryId = select.id;
        }
        // Books not from the "qd" source always take the category id as well
        if (!item.fileType.equalsIgnoreCase("qd")) {
            item.categoryId = select.id;
        }
        // The book is saved before loadBooks runs, so the reload reads the new category.
        ChangeCategoryListener.this.owner.hostActivity.getDataStore().updateBook(item);
        ChangeCategoryListener.this.owner.hostActivity.loadBooks();
        DialogUtil.dismissDialog(dialog);
        ChangeCategoryListener.this.owner.hostActivity.toastHelper.showToast(
                ChangeCategoryListener.this.owner.hostActivity, "\u5df2\u4fee\u6539", Toast.LENGTH_SHORT);
    }
}
