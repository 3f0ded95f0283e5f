/*
 * When run, shows the activity's popupWindow2 over pageView with gravity 81, offset by the view's
 * left and top.
 */
package com.jaltelio.QDReader.ui;

final class PopupShowRunnable implements Runnable {
    final TextReadActivity activity;

    PopupShowRunnable(TextReadActivity textReadActivity) {
        this.activity = textReadActivity;
    }

    @Override
    public final void run() {
        // Any exception from showAtLocation is printed and swallowed, leaving the popup unshown.
        try {
            this.activity.popupWindow2.showAtLocation(this.activity.pageView, 81,
                    this.activity.pageView.getLeft(), this.activity.pageView.getTop());
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
