/*
 * Click handler for the empty-list view of the book list. Only the empty button reacts, and only
 * when the current filter id is -2; it then opens MainActivity with extras MainScreen 2 and
 * ViewIndex 3.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.MainActivity;
import com.jaltelio.QDReader_C1000616.R;

final class BooksViewEmptyClickListener implements View.OnClickListener {
    final BookListView owner;

    BooksViewEmptyClickListener(BookListView bookListView) {
        super();

        this.owner = bookListView;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.booksview_list_empty_button && this.owner.filter.id == -2) {
            Intent intent = new Intent();
            intent.setClass(this.owner.activity, MainActivity.class);
            intent.putExtra("MainScreen", 2);
            intent.putExtra("ViewIndex", 3);
            this.owner.activity.startActivity(intent);
        }
    }
}
