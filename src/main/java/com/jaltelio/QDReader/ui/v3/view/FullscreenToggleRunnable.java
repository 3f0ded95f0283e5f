/*
 * Runs once the reader window is ready. It measures the status bar, applies or clears full-screen
 * mode, and updates the screen size. Chapter loading then continues on a new background thread.
 */
package com.jaltelio.QDReader.ui.v3.view;

import android.graphics.Rect;
import android.view.WindowManager;

final class FullscreenToggleRunnable implements Runnable {
    final ReadContainerView owner;
    
    FullscreenToggleRunnable(ReadContainerView container) {
        this.owner = container;
    }
    
    @Override
    public final void run() {
        Rect frame = new Rect();
        owner.activity.getWindow().getDecorView()
            .getWindowVisibleDisplayFrame(frame);
        // The visible frame's top edge is the height the status bar covers, read before the
        // full-screen flag changes.
        owner.statusBarHeight = frame.top;
        
        // Only a fullScreen value of exactly 1 turns full screen on; any other value clears the
        // flag.
        if (owner.fullScreen == 1) {
            owner.activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            owner.activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
        ReadContainerView.updateScreenSizeFor(owner);
        // The thread is kept in openThread and runs ReadStatRunnable, so the page loading there
        // starts only after the screen size was updated above.
        owner.openThread = new Thread(new ReadStatRunnable(this));
        owner.openThread.start();
    }
}
