/*
 * Handles clicks on the empty-list button of a BooksView, which leads either to another screen or
 * to a file browser, depending on the current category.
 */
package com.jaltelio.QDReader.ui.view;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ui.MainGroupActivity;
import com.jaltelio.QDReader_C1000616.R;

final class EmptyButtonClickListener implements android.view.View.OnClickListener {
    final BooksView booksView;
    
    EmptyButtonClickListener(BooksView booksView) {
        this.booksView = booksView;
    }
    @Override
    public final void onClick(View view) {
        int id = view.getId();

        // The same listener may be attached to other views, so clicks from any other id are
        // ignored.
        if (id != R.id.booksview_list_empty_button) {
            return;
        }

        // Category id -2 opens MainGroupActivity with MainScreen 1 and ScreenIndex 3 extras; any
        // other id is passed to openFileBrowser.
        if (booksView.category.id == -2) {
            Intent intent = new Intent();
            intent.setClass(booksView.activity, MainGroupActivity.class);
            intent.putExtra("MainScreen", 1);
            intent.putExtra("ScreenIndex", 3);
            booksView.activity.startActivity(intent);
        } else {
            booksView.config.openFileBrowser(booksView.category.id);
        }
    }
}
