/*
 * Runs on the Timer's thread and only posts message 3 to the activity's uiHandler, so the real
 * work happens on that handler's thread.
 */
package com.jaltelio.QDReader.ui;

import android.os.Message;

import java.util.TimerTask;

final class ReadTimerTask extends TimerTask {
    final TextReadActivity activity;

    ReadTimerTask(TextReadActivity textReadActivity) {
        this.activity = textReadActivity;
    }

    @Override
    public final void run() {
        // obtainMessage takes a Message from the pool with uiHandler already set as its target.
        Message message = this.activity.uiHandler.obtainMessage(3);
        this.activity.uiHandler.sendMessage(message);
    }
}
