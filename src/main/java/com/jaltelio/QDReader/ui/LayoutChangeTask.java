/*
 * Posted task that measures the window's visible frame, applies or clears window flag 1024 from
 * the fullScreen setting, updates the screen size, and only then starts book loading on a new
 * thread.
 */
package com.jaltelio.QDReader.ui;

import android.graphics.Rect;

final class LayoutChangeTask implements Runnable {
    final TextReadActivity activity;

    LayoutChangeTask(TextReadActivity textreadactivity) {
        activity = textreadactivity;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top edge of the visible display frame, in pixels, is what gets stored in
        // chapterLoaded.
        activity.chapterLoaded = rect.top;
        if (activity.fullScreen == 1)
            activity.getWindow().setFlags(1024, 1024);
        else
            activity.getWindow().clearFlags(1024);
        TextReadActivity.callUpdateScreenSize(activity);
        // The loader thread starts after callUpdateScreenSize, so it is created once the screen
        // size has been updated.
        activity.loadThread = new Thread(new ReadInitRunnable(this));
        activity.loadThread.start();
    }
}
