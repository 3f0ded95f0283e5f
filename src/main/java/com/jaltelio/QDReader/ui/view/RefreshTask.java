/*
 * Runnable that refreshes all of the owner's pages, run after the delay that PageChangeListener
 * sets.
 */
package com.jaltelio.QDReader.ui.view;

final class RefreshTask implements Runnable {
    RefreshTask(BooksViewLayout parent) {
        this.owner = parent;
    }

    final BooksViewLayout owner;

    @Override
    public final void run() {
        owner.refreshAllPages();
    }
}
