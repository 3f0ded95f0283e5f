/*
 * Drives the category pager's side effects. On page selection it tells the optional callback and
 * refreshes every page, and during scrolling it keeps the category highlight in step. It shows the
 * category strip while the user drags, and it schedules a refresh two seconds after the pager
 * idles or settles. Messages tagged what 1 on delayHandler ensure that only one refresh is pending
 * at a time.
 */
package com.jaltelio.QDReader.ui.view;

import android.os.Message;
import android.view.View;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    PageChangeListener(BooksViewLayout parent) {
        this.owner = parent;
    }

    final BooksViewLayout owner;

    // Page selected
    @Override
    public final void onPageSelected(int position) {
        // viewCallback is optional; without it only the pages refresh.
        if (owner.viewCallback != null) {
            owner.viewCallback.onPageChanged(position);
        }
        owner.refreshAllPages();
    }

    // Page scrolled
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs on every scroll frame, so updateCategoryHighlight should stay cheap.
        owner.updateCategoryHighlight();
    }

    // Scroll state changed: 0 idle, 1 dragging, 2 settling
    @Override
    public final void onPageScrollStateChanged(int state) {
        String str = "onPageScrollStateChanged:" + state;
        // The message carries refreshRunnable as its callback and is tagged with what 1 so that
        // hasMessages(1) can see it. A second idle or settling event inside the 2000 ms window
        // does not queue another refresh.
        if (state == 0) {
            if (!owner.delayHandler.hasMessages(1)) {
                Message message = Message.obtain(owner.delayHandler, owner.refreshRunnable);
                message.what = 1;
                owner.delayHandler.sendMessageDelayed(message, 2000L);
            }
        } else if (state == 1) {
            // Dragging cancels any pending refresh and, if the category strip is hidden, shows it
            // with the fade-in animation.
            owner.delayHandler.removeCallbacks(owner.refreshRunnable);
            if (owner.categoryScroll.getVisibility() == View.GONE) {
                owner.categoryScroll.setVisibility(View.VISIBLE);
                owner.categoryScroll.startAnimation(owner.fadeInAnimation);
            }
        } else if (state == 2) {
            // Settling schedules the refresh in the same way as idle, so a fling followed by idle
            // still yields one refresh.
            if (!owner.delayHandler.hasMessages(1)) {
                Message message = Message.obtain(owner.delayHandler, owner.refreshRunnable);
                message.what = 1;
                owner.delayHandler.sendMessageDelayed(message, 2000L);
            }
        }
    }
}
