/*
 * Snaps the activity's drag space to its default screen index when posted.
 */
package com.jaltelio.QDReader.ui;

/**
 * Runnable that refreshes the drag space.
 */
final class BuyRefreshRunnable implements Runnable {
    final BuyActivity activity;

    BuyRefreshRunnable(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.dragSpace.snapToPage(this.activity.defaultScreenIndex);
    }
}
