/*
 * Submits the owner's pending interaction fields for the book through VoteLogLoader and replaces
 * the owner's actionJson with the reply. It then posts message 2, carrying dataTitle, to the
 * owner's handler.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.net.VoteLogLoader;

final class ResultMessageRunnable implements Runnable {
    final InteractionView owner;

    ResultMessageRunnable(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final void run() {
        VoteLogLoader actionRequest = new VoteLogLoader(owner.activity);
        owner.actionJson = actionRequest.setInteraction(
                owner.bookId,
                owner.dataTitle,
                owner.rewardTotal,
                owner.dataSubtitle,
                owner.monthTicketTotal,
                owner.tabCount,
                owner.monthTicketCount,
                owner.dataTitleCopy,
                owner.bookType,
                owner.loadingFlag
        );
        // Message 2 is sent whatever the reply was, with the submitted title text in obj.
        Message message = new Message();
        message.what = 2;
        message.obj = owner.dataTitle;
        owner.handler.sendMessage(message);
    }
}
