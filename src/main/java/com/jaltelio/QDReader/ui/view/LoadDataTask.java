/*
 * Background load for LastPageRecommendView: fetches interaction data for sourceId into the view's
 * data field, then posts message 1 to its handler.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.VoteLogLoader;

final class LoadDataTask implements Runnable {

    final LastPageRecommendView owner;

    LoadDataTask(LastPageRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VoteLogLoader api = new VoteLogLoader(this.owner.activity);
        this.owner.data = api.getInteraction(this.owner.sourceId);
        this.owner.messageHandler.sendEmptyMessage(1);
    }
}
