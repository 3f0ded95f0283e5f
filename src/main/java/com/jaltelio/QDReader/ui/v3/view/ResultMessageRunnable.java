package com.jaltelio.QDReader.ui.v3.view;

import android.os.Message;

import com.jaltelio.QDReader.network.ActionRequest;

final class ResultMessageRunnable implements Runnable {
    final InteractionView owner;

    ResultMessageRunnable(InteractionView interactionView) {
        owner = interactionView;
    }

    @Override
    public final void run() {
        ActionRequest actionRequest = new ActionRequest(owner.activity);
        owner.actionJson = actionRequest.submitAction(
                owner.bookId,
                owner.dataTitle,
                owner.rewardTotal,
                owner.ticketTotal,
                owner.monthTicketTotal,
                owner.tabCount,
                owner.monthTicketCount,
                owner.userName,
                owner.bookType,
                owner.loadingFlag
        );
        Message message = new Message();
        message.what = 2;
        message.obj = owner.dataTitle;
        owner.handler.sendMessage(message);
    }
}
