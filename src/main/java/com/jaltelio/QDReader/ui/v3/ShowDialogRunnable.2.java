package com.jaltelio.QDReader.ui.v3;

final class ShowDialogRunnable implements Runnable {
    final TextReadActivity activity;

    ShowDialogRunnable(TextReadActivity paramTextReadActivity) {
        this.activity = paramTextReadActivity;
    }

    @Override
    public final void run() {
        this.activity.showDialog(TextReadActivity.DIALOG_ID);
    }
}
