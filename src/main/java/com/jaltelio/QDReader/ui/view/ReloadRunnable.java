/*
 * Loads the books of a BooksView, then sends empty message 0 to its handler so follow-up work runs
 * on the handler's thread.
 */
package com.jaltelio.QDReader.ui.view;

final class ReloadRunnable implements Runnable {
    final BooksView booksView;
    ReloadRunnable(BooksView booksView) {
        this.booksView = booksView;
    }

    @Override
    public final void run() {
        BooksView.loadBooks(booksView);
        booksView.handler.sendEmptyMessage(0);
    }
}
