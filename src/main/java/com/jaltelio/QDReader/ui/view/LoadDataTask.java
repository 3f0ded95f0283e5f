package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.BookApi;

final class LoadDataTask implements Runnable {

    final LastPageRecommendView owner;

    LoadDataTask(LastPageRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BookApi api = new BookApi(this.owner.activity);
        this.owner.data = api.loadData(this.owner.sourceId);
        this.owner.messageHandler.sendEmptyMessage(1);
    }
}
