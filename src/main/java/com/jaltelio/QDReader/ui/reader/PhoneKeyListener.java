package com.jaltelio.QDReader.ui.reader;

import android.view.animation.Animation;

final class PhoneKeyListener implements Animation.AnimationListener {
    final ReaderMenuLayout callback;

    PhoneKeyListener(ReaderMenuLayout callback) {
        this.callback = callback;
    }

    static ReaderMenuLayout getCallback(PhoneKeyListener listener) {
        return listener.callback;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.callback.middleBar.setVisibility(8);
        this.callback.bottomBar.setVisibility(8);
        this.callback.topBar.setVisibility(8);
        this.callback.leftBar.setVisibility(8);
        this.callback.rightBar.setVisibility(8);
        if (this.callback.cancelListener != null) {
            this.callback.menuRoot.post(new HideRunnable(this));
        }
    }
}
