package com.jaltelio.QDReader.ui;

import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final ChapterMenuCallback callback;

    HideAnimationListener(ChapterMenuCallback callback) {
        this.callback = callback;
    }

    static ChapterMenuCallback getCallback(HideAnimationListener listener) {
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
        this.callback.menuPanel.setVisibility(8);
        this.callback.bottomBar.setVisibility(8);
        this.callback.topBar.setVisibility(8);
        this.callback.shadowView.setVisibility(8);
        if (this.callback.pendingRunnable != null) {
            this.callback.rootView.post(new DelayedRefreshTask(this));
        }
    }
}
