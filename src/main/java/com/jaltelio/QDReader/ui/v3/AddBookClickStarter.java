/*
 * Runnable that, when run, starts a new thread running an AddBookClickRequest for the given book
 * ids and stores that thread in the activity's workThread field.
 */
package com.jaltelio.QDReader.ui.v3;

final class AddBookClickStarter implements Runnable {
    private final StringBuffer bookIds;
    final TextReadActivity activity;

    AddBookClickStarter(TextReadActivity paramTextReadActivity, StringBuffer paramStringBuffer) {
        this.activity = paramTextReadActivity;
        this.bookIds = paramStringBuffer;
    }

    @Override
    public final void run() {
        this.activity.workThread = new Thread(new AddBookClickRequest(this, this.bookIds));
        this.activity.workThread.start();
    }
}
