/*
 * Responds to the three stages of a pull-to-refresh on a BooksView. It shows a toast at the start
 * and calls the view config's loadMore during the refresh. At the end it reloads the books, shows
 * a completion toast and sends a tracking call with the category id and the application page name.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.model.GroupEntity;
import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class BookListRefreshCallback implements OnRefreshListener {
    final BooksView booksView;

    BookListRefreshCallback(BooksView booksView) {
        this.booksView = booksView;
    }
    @Override
    public final void onRefreshEnd() {
        booksView.config.reloadBooks();
        booksView.activity.toastHelper.showToast(booksView.activity, "作品更新信息获取完毕", 0);
        booksView.activity.trackCmfu("", "", "", "SyncBookCase", String.valueOf(booksView.category.id) , booksView.activity.application.pageName);
    }

    @Override
    public final void onRefresh() {
        GroupEntity group = booksView.category;

        booksView.config.loadMore();
    }

    @Override
    public final void onRefreshStart() {
        booksView.activity.toastHelper.showToast(booksView.activity, "开始更新", 0);
    }
}
