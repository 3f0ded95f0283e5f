/*
 * Redraws a gallery's page indicator for one position. It resolves the owning view through
 * BookListSpinnerListener.getOwner on host.owner for every access.
 */
package com.jaltelio.QDReader.ui.view;

final class ImageLoadRunnable implements Runnable {

    ImageLoadRunnable(DelayedUiRunnable dur, int i) {
        this.host = dur;
        position = i;
    }

    private final int position;
    final DelayedUiRunnable host;

    // Draws the bitmap for this position and remembers it as the current index.
    @Override
    public final void run() {
        // Passes 20 dp converted to pixels, the coverBookList length as the page count and
        // position as the current page; e.g. 5 covers at position 2 marks the third page.
        RecommendView.getPointView(BookListSpinnerListener.getOwner(host.owner)).setImageBitmap(
                BookListSpinnerListener.getOwner(host.owner).activity
                        .createPageIndicator(BookListSpinnerListener.getOwner(host.owner).activity.dpToPx(20.0F),
                                BookListSpinnerListener.getOwner(host.owner).coverBookList.length(), position));
        BookListSpinnerListener.getOwner(host.owner).galleryIndex = position;
    }
}
