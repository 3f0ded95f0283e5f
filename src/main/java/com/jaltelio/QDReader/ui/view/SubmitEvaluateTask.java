/*
 * Background submit for LastPageRecommendView: sends the pending fields the view captured, along
 * with sourceId and pageIndex, then replaces the view's data with the reply and posts message 2 to
 * its handler. The pending fields must be set before this runs.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.VoteLogLoader;

final class SubmitEvaluateTask implements Runnable {

    final LastPageRecommendView owner;

    SubmitEvaluateTask(LastPageRecommendView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VoteLogLoader api = new VoteLogLoader(this.owner.activity);
        this.owner.data = api.setInteraction(this.owner.sourceId, this.owner.pendingTitle, this.owner.pendingType, this.owner.pendingContent, this.owner.pendingCategory, this.owner.pendingCount, this.owner.pendingFlag, this.owner.pendingUrl, this.owner.pendingRating, this.owner.pageIndex);
        this.owner.messageHandler.sendEmptyMessage(2);
    }
}
