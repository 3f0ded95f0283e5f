package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.BookApi;

final class SubmitEvaluateTask implements Runnable {

    final LastPageRecommendView owner;

    SubmitEvaluateTask(LastPageRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BookApi api = new BookApi(this.owner.activity);
        this.owner.data = api.submitData(this.owner.sourceId, this.owner.pendingTitle, this.owner.pendingType, this.owner.bookTitle, this.owner.bookType, this.owner.pendingCount, this.owner.pendingFlag, this.owner.pendingUrl, this.owner.pendingRating, this.owner.pageIndex);
        this.owner.messageHandler.sendEmptyMessage(2);
    }
}
