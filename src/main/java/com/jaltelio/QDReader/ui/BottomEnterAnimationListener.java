package com.jaltelio.QDReader.ui;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.reader.ChapterSource;

final class BottomEnterAnimationListener implements Animation.AnimationListener {
    final ReaderMenu menu;

    BottomEnterAnimationListener(ReaderMenu menu) {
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
        if(this.menu.settings.layoutMode == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.setMargins(0, this.menu.settings.topMargin, 0, 0);
            this.menu.bottomBar.setLayoutParams(params);
        }

        this.menu.bottomBar.setVisibility(0);
        this.menu.bottomBar.startAnimation(this.menu.bottomBarAnim);
        this.menu.bottomShadow.setVisibility(0);
        this.menu.bottomShadow.startAnimation(this.menu.bottomShadowAnim);
        if(this.menu.settings.source instanceof ChapterSource) {
            this.menu.chapterPanel.setVisibility(0);
            this.menu.chapterPanel.startAnimation(this.menu.chapterPanelAnim);
        }

    }
}
