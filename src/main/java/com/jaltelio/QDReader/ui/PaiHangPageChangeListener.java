package com.jaltelio.QDReader.ui;

import com.jaltelio.QDReader.widget.ChannelActionListener;

/**
 * Page change listener for ranking ViewPager.
 */
final class PaiHangPageChangeListener implements android.support.v4.view.$OOOOOOOOOOOOOOOOOO {
    final BookStore_PaiHang_Activity activity;

    PaiHangPageChangeListener(BookStore_PaiHang_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void $OOOOOOOOOOOOO(int state) {
    }

    @Override
    public final void $OOOOOOOOOOOOOOOO(int position, float positionOffset) {
    }

    @Override
    public final void $OOOOOOOOOOOOOOOO(int currentItem) {
        this.activity.updateTabEnabled(currentItem);
        ((ChannelActionListener) this.activity.pageViews.get(currentItem)).performAction();
    }
}
