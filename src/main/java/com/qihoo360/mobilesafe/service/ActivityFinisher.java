/*
 * Runnable that finishes the RefreshScreenBrightActivity it was given; that activity posts one to
 * its own view with a 100 ms delay.
 */
package com.qihoo360.mobilesafe.service;

/**
 * 方便的退出activity
 * 
 */
final class ActivityFinisher implements Runnable {
    final RefreshScreenBrightActivity activity;

    ActivityFinisher(RefreshScreenBrightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
