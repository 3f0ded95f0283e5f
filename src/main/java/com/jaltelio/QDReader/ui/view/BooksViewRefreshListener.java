package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.ui.widget.RefreshListView.OnRefreshListener;

final class BooksViewRefreshListener implements OnRefreshListener {
    final BookListView owner;

    BooksViewRefreshListener(BookListView bookListView) {
        super();

        this.owner = bookListView;
    }

    @Override
    public final void onUpdateFinished() {
        this.owner.books = null;
        this.owner.loadTask = null;
        this.owner.refresh();
        this.owner.activity.toastHelper.showText(this.owner.activity, "【" + this.owner.filter.label + "】作品更新信息获取完毕", 0);
        owner.activity.trackCmfu("", "", "", "SyncBookCase", String.valueOf(this.owner.filter.filterType), this.owner.activity.application.userId);
    }

    @Override
    public final void pauseBeforeRefresh() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onUpdateStart() {
        this.owner.activity.toastHelper.showText(this.owner.activity, "开始更新" + this.owner.filter.label, 0);
    }
}
