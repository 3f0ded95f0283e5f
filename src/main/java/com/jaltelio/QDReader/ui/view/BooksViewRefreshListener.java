/*
 * Pull-to-refresh callbacks for the book list. onRefreshStart shows a toast naming the current
 * filter, onRefresh only sleeps for one second, and onRefreshEnd reloads the list, toasts
 * completion and records a SyncBookCase tracking event with the filter id.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class BooksViewRefreshListener implements OnRefreshListener {
    final BookListView owner;

    BooksViewRefreshListener(BookListView bookListView) {
        super();

        this.owner = bookListView;
    }

    @Override
    public final void onRefreshEnd() {
        // Both fields are reset before refresh() is called, so refresh() sees no book list and no
        // load task.
        this.owner.books = null;
        this.owner.loadTask = null;
        this.owner.refresh();
        this.owner.activity.toastHelper.showToast(this.owner.activity, "【" + this.owner.filter.name + "】作品更新信息获取完毕", 0);
        owner.activity.trackCmfu("", "", "", "SyncBookCase", String.valueOf(this.owner.filter.id), this.owner.activity.application.channel);
    }

    @Override
    public final void onRefresh() {
        try {
            // If the sleep is interrupted, the stack trace is printed and the method returns
            // early.
            Thread.sleep(1000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onRefreshStart() {
        this.owner.activity.toastHelper.showToast(this.owner.activity, "开始更新" + this.owner.filter.name, 0);
    }
}
