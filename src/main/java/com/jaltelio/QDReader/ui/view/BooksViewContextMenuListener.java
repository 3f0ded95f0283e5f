/*
 * Context-menu hook for the book list that maps the long-pressed adapter position back to an index
 * in owner.books by subtracting the list's header view count.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class BooksViewContextMenuListener implements View.OnCreateContextMenuListener {
    final BookListView owner;

    BooksViewContextMenuListener(BookListView bookListView) {
        super();

        this.owner = bookListView;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo)contextMenuInfo;
        // Example: with one header row, adapter position 3 reads books.get(2).
        owner.books.get(adapterMenuInfo.position - owner.listView.getHeaderViewsCount());
    }
}
