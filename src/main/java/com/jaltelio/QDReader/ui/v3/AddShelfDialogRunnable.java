package com.jaltelio.QDReader.ui.v3;

final class AddShelfDialogRunnable implements Runnable {
    final TextReadActivity activity;

    AddShelfDialogRunnable(TextReadActivity paramTextReadActivity) {
        this.activity = paramTextReadActivity;
    }

    @Override
    public final void run() {
        this.activity.showDialog(TextReadActivity.addShelfDialogId);
    }
}
