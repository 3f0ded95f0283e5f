/*
 * Listener that, when notified of a transition, makes the reading activity animate with the
 * platform's slide-in-left and slide-out-right animations.
 */
package com.jaltelio.QDReader.ui;

final class ActivityTransitionCallback implements com.jaltelio.QDReader.util.TransitionListener {
    final TextReadActivity activity;

    ActivityTransitionCallback(TextReadActivity textreadactivity) {
        activity = textreadactivity;
    }

    @Override
    public final void onTransition() {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
