/*
 * Background load for LastPageEvaluateView: stores the interaction reply for sourceId in
 * evaluateData, then posts message 1, which EvaluateHandler treats as a load result.
 */
package com.jaltelio.QDReader.ui.view;

import com.jaltelio.QDReader.net.VoteLogLoader;

final class LoadEvaluateTask implements Runnable {

    final LastPageEvaluateView owner;

    LoadEvaluateTask(LastPageEvaluateView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VoteLogLoader api = new VoteLogLoader(this.owner.activity);
        this.owner.evaluateData = api.getInteraction(this.owner.sourceId);
        this.owner.handler.sendEmptyMessage(1);
    }
}
