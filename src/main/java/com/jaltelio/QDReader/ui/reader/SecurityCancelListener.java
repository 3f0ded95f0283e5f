package com.jaltelio.QDReader.ui.reader;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.reader.ChapterPageHost;

final class SecurityCancelListener implements Animation.AnimationListener {
    final ReaderMenuLayout menu;

    SecurityCancelListener(ReaderMenuLayout menu) {
        this.menu = menu;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if(this.menu.readContainer.fullScreen == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.setMargins(0, this.menu.readContainer.statusBarHeight, 0, 0);
            this.menu.topBar.setLayoutParams(params);
        }

        this.menu.topBar.setVisibility(0);
        this.menu.topBar.startAnimation(this.menu.topEnterAnim);
        this.menu.leftBar.setVisibility(0);
        this.menu.leftBar.startAnimation(this.menu.leftEnterAnim);
        this.menu.rightBar.setVisibility(0);
        this.menu.rightBar.startAnimation(this.menu.rightEnterAnim);
        if(this.menu.readContainer.pageProvider instanceof ChapterPageHost) {
            this.menu.chapterPanel.setVisibility(0);
            this.menu.chapterPanel.startAnimation(this.menu.middleEnterAnim);
        }

    }
}
