/*
 * Runnable that, when run, dismisses a popup through the callback of the held PhoneKeyListener.
 */
package com.jaltelio.QDReader.ui.reader;

final class HideRunnable implements Runnable {
    final PhoneKeyListener listener;

    HideRunnable(PhoneKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PhoneKeyListener.getCallback(this.listener).cancelListener.dismissPopup();
    }
}
