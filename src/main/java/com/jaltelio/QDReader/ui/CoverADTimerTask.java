/*
 * When the timer fires, hands control to the activity's static launcher for the main screen.
 */
package com.jaltelio.QDReader.ui;

import java.util.TimerTask;

/**
 * TimerTask for the cover ad screen.
 */
final class CoverADTimerTask extends TimerTask {
    final CoverADActivity activity;

    CoverADTimerTask(CoverADActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A TimerTask runs on the Timer's own thread, so this call is made off the main thread.
        CoverADActivity.launchMainActivity(this.activity);
    }
}
