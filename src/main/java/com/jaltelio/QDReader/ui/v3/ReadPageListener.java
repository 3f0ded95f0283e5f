/*
 * Relays chapter-list callbacks to the reader: a page change jumps to that chapter, a selection
 * hides all panels and rebuilds the views first, and a scroll is reported as a download result for
 * the index.
 */
package com.jaltelio.QDReader.ui.v3;

import com.jaltelio.QDReader.ui.chapter.ReadPageCallback;

final class ReadPageListener implements ReadPageCallback {
    final TextReadActivity activity;

    ReadPageListener(TextReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int i) {
        this.activity.readerView.goToChapter(i);
    }

    @Override
    public final void onPageSelected(int i) {
        this.activity.readerLayout.hideAllPanels();
        this.activity.readerView.rebuildViews();
        // An index of 0 or below rebuilds the views without jumping to any chapter.
        if (i > 0) {
            this.activity.readerView.goToChapter(i);
        }
    }

    @Override
    public final void onPageScrolled(int i) {
        this.activity.readerView.onDownloadResult(i);
    }
}
