/*
 * Runnable that starts the fade-out animation on the owner's category strip.
 */
package com.jaltelio.QDReader.ui.view;

final class StartAnimationTask implements Runnable {
    StartAnimationTask(BooksViewLayout parent) {
        this.owner = parent;
    }

    final BooksViewLayout owner;

    @Override
    public final void run() {
        owner.categoryScroll.startAnimation(owner.fadeOutAnimation);
    }
}
