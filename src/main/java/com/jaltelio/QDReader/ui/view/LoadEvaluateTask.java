package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.BookApi;

final class LoadEvaluateTask implements Runnable {

    final LastPageEvaluateView owner;

    LoadEvaluateTask(LastPageEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BookApi api = new BookApi(this.owner.activity);
        this.owner.evaluateData = api.loadData(this.owner.sourceId);
        this.owner.handler.sendEmptyMessage(1);
    }
}
