/*
 * Long-press callback for the book list. It turns the pressed row's position into an index into
 * the owning BooksView's current books list.
 */
package com.jaltelio.QDReader.ui.view;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

final class BookContextMenuListener implements View.OnCreateContextMenuListener
{

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo conteMenuInfo)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)conteMenuInfo;
        // Header rows take the first positions, so with one header the row at position 1 is books
        // index 0.
        outer.books.get(info.position - outer.listView.getHeaderViewsCount());
    }

    final BooksView outer;

    BookContextMenuListener(BooksView bookview)
    {
        super();
        
        outer = bookview;
    }
}
