package com.jaltelio.QDReader.ui;

final class HideRunnable implements Runnable {
    final HideAnimationListener listener;

    HideRunnable(HideAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        HideAnimationListener.getHost(this.listener).view.hide();
    }
}
