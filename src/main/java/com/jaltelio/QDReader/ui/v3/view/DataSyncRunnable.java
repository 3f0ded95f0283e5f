/*
 * Loads the book's interaction data on the thread that runs it and stores the reply in the owner's
 * actionJson. It then reports the outcome to the owner's handler as an empty message.
 */
package com.jaltelio.QDReader.ui.v3.view;

import com.jaltelio.QDReader.net.VoteLogLoader;

final class DataSyncRunnable implements Runnable {
    final InteractionView owner;

    DataSyncRunnable(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final void run() {
        VoteLogLoader actionRequest = new VoteLogLoader(owner.activity);
        owner.actionJson = actionRequest.getInteraction(owner.bookId);
        String logText = "互动数据--->>" + owner.actionJson;
        // 1: success, 2: server reported an error, 3: no response
        if (owner.actionJson != null) {
            // A Result of 0, which is also the default when the key is missing, counts as success.
            if (owner.actionJson.optInt("Result") == 0) {
                owner.handler.sendEmptyMessage(1);
            } else {
                owner.handler.sendEmptyMessage(2);
            }
        } else {
            owner.handler.sendEmptyMessage(3);
        }
    }
}
